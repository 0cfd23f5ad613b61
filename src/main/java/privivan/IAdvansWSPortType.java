/*
 * Remote contract for the nine operations the service port exposes. Every argument is a String,
 * including the monto value passed to asignar_creditos, and each call may throw RemoteException.
 */
package privivan;

public interface IAdvansWSPortType extends java.rmi.Remote
{
    public RespuestaConsulta consultar_creditos(String rfc_emisor, String rfc_usuario)
        throws java.rmi.RemoteException;
    
    public RespuestaAsignacion asignar_creditos(String rfcAdmin, String rfcEmisor, String rfcUsuario, String monto)
        throws java.rmi.RemoteException;
    
    /**
     * timbrar and timbrar2 take the same arguments but return different response types;
     * timbrarRetencion and timbrarRetencion2 follow the same pairing.
     */
    public RespuestaTimbre timbrar(String user_clave, String cfdiXML)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbre2 timbrar2(String user_clave, String cfdiXML)
        throws java.rmi.RemoteException;
    
    public RespuestaCancelacion cancelar(String user_clave, String rfc_emisor, String uuid, String key, String cer)
        throws java.rmi.RemoteException;
    
    /**
     * Unlike cancelar, which takes key and cer strings, this variant takes a pfx string and its
     * password, yet returns the same RespuestaCancelacion type.
     */
    public RespuestaCancelacion cancelarPFXSync(String user_clave, String rfc_emisor, String uuid, String pfx, String pfx_password)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbre timbrarRetencion(String user_clave, String cfdiXML)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbre2 timbrarRetencion2(String user_clave, String cfdiXML)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbrarJSONbeta timbrarJSONbeta(String user_clave, String json_comprobante, String key_b64, String cer_b64, String serie, String plantilla)
        throws java.rmi.RemoteException;
}
