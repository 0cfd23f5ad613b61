/*
 * Holds the code, subcode, message and acknowledgment of a cancellation reply. The setters are
 * package-private, so only classes in this package fill it, and outside callers can only read it.
 */
package dalvoro.advansws;

public class respuestaCancelacion {
	
	private String codigo;
	private String subcodigo;
	private String mensaje;
	private String acuse;	
	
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
	 * Stays null when the service call throws, because wsAdvans then sets only the message, to the
	 * exception text.
	 */
	void setAcuse(String acuse)
	{
		this.acuse = acuse;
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
	
	public String getAcuse()
	{
		return this.acuse;
	}	
	
}
