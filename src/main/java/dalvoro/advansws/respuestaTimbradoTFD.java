/*
 * Holds the code, subcode, message and digital stamp of a stamping reply. wsAdvans fills it
 * through the package-private setters, and callers read it through the public getters.
 */
package dalvoro.advansws;

public class respuestaTimbradoTFD {
	
	private String codigo;
	private String subcodigo;
	private String mensaje;
	private String timbre;
	
	void setCodigo(String code)
	{
		this.codigo = code;
	}
	
	void setSubcodigo(String subcode)
	{
		this.subcodigo = subcode;
	}	
	
	void setMensaje(String message)
	{
		this.mensaje = message;
	}
	
	/**
	 * Receives the stamp alone, not the full document. timbrar_tfd and timbrarRetencion_tfd leave
	 * it null when the call throws.
	 */
	void setTimbre(String tfd)
	{
		this.timbre = tfd;
	}
	
	public String getCodigo()
	{
		return this.codigo;
	}
	
	public String getSubcodigo()
	{
		return this.subcodigo;
	}
	
	public String getMensaje()
	{
		return this.mensaje;
	}	
	
	public String getTimbre()
	{
		return this.timbre;
	}	
	
}
