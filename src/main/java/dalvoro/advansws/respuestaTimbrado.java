/*
 * Holds the code, subcode, message and stamped XML of a stamping reply. wsAdvans fills it through
 * the package-private setters, and callers read it through the public getters.
 */
package dalvoro.advansws;

public class respuestaTimbrado {
	
	private String codigo;
	private String subcodigo;
	private String mensaje;
	private String xml;	
	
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
	 * Stays null when reading the file or the service call throws. For retention stamping it
	 * receives the joined XML, which is null if joining failed.
	 */
	void setXML(String cfdi)
	{
		this.xml = cfdi;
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
	
	public String getXML()
	{
		return this.xml;
	}	
	
}
