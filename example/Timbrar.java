/*
 * Ejemplo: timbra un CFDI leido de un archivo con wsAdvans e imprime la respuesta.
 * Uso: java -cp "target/classes:$(cat target/classpath)" example/Timbrar.java AMBIENTE APIKEY RUTA_CFDI
 */
import dalvoro.advansws.respuestaTimbrado;
import dalvoro.advansws.wsAdvans;

public class Timbrar
{
	public static void main(String[] args)
	{
		respuestaTimbrado res = new wsAdvans(args[0]).timbrar(args[2], args[1]);
		System.out.println("codigo: " + res.getCodigo());
		System.out.println("mensaje: " + res.getMensaje());
		System.out.println(res.getXML());
	}
}
