package dalvoro.advanswsdl_pkg;

public interface AdvanswsdlPortType extends java.rmi.Remote
{
    public RespuestaTimbre timbrar(String credential, String cfdi)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbre2 timbrar2(String credential, String cfdi)
        throws java.rmi.RemoteException;
    
    public RespuestaTimbre timbrarRetencion(String credential, String cfdi)
        throws java.rmi.RemoteException;
    
    public RespuestaCancelacion cancelar(String credential, String rfc_emisor, String uuid, String key, String cer)
        throws java.rmi.RemoteException;
    
    public RespuestaCancelacion cancelarPFXSync(String credential, String rfc_emisor, String uuid, String pfx, String pfx_password)
        throws java.rmi.RemoteException;
}
