/*
 * Gives callers a ready IAdvansWSPortType that forwards each operation to a stub built by a fresh
 * IAdvansWSLocator. The endpoint string and the stub's endpoint property are kept in step. A
 * constructor-given endpoint overrides the stub's address; without one, the field takes the
 * locator default. For example, new IAdvansWSPortTypeProxy() leaves _endpoint null until init
 * copies the stub's address into it. If stub creation fails, the delegate stays null, and each
 * later call retries initialisation first.
 */
package privivan;

public class IAdvansWSPortTypeProxy implements privivan.IAdvansWSPortType {
  /**
   * Null until a constructor, init or setEndpoint fills it; getEndpoint can therefore return null
   * when init failed and no endpoint was given.
   */
  private String _endpoint = null;
  private privivan.IAdvansWSPortType iAdvansWSPortType = null;
  
  public IAdvansWSPortTypeProxy() {
    _initIAdvansWSPortTypeProxy();
  }
  
  public IAdvansWSPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initIAdvansWSPortTypeProxy();
  }
  
  /**
   * Each run creates a new locator, so the locator's default address is the starting point before
   * any override. The delegate ends up null either when a ServiceException is swallowed here or
   * when the locator returns null on an AxisFault. The two casts rely on the returned port being a
   * javax.xml.rpc.Stub.
   */
  private void _initIAdvansWSPortTypeProxy() {
    try {
      iAdvansWSPortType = (new privivan.IAdvansWSLocator()).getiAdvansWSPort();
      if (iAdvansWSPortType != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)iAdvansWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)iAdvansWSPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * When the delegate is null, only the field is updated; the next successful init then applies it
   * to the stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (iAdvansWSPortType != null)
      ((javax.xml.rpc.Stub)iAdvansWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Retries initialisation on demand, but can still return null if stub creation keeps failing.
   */
  public privivan.IAdvansWSPortType getIAdvansWSPortType() {
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType;
  }
  
  /**
   * Each operation follows the same pattern: initialise the delegate if it is null, then forward
   * the arguments unchanged. If the delegate is still null afterwards, the forwarding call throws
   * NullPointerException; a RemoteException from the stub passes straight to the caller.
   */
  public privivan.RespuestaConsulta consultar_creditos(String rfc_emisor, String rfc_usuario) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.consultar_creditos(rfc_emisor, rfc_usuario);
  }
  
  /**
   * Arguments are passed in the same order as the interface: admin, issuer, user, then amount.
   */
  public privivan.RespuestaAsignacion asignar_creditos(String rfcAdmin, String rfcEmisor, String rfcUsuario, String monto) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.asignar_creditos(rfcAdmin, rfcEmisor, rfcUsuario, monto);
  }
  
  public privivan.RespuestaTimbre timbrar(String user_clave, String cfdiXML) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.timbrar(user_clave, cfdiXML);
  }
  
  public privivan.RespuestaTimbre2 timbrar2(String user_clave, String cfdiXML) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.timbrar2(user_clave, cfdiXML);
  }
  
  /**
   * The key and cer strings are forwarded as given, with no decoding or checks in this proxy.
   */
  public privivan.RespuestaCancelacion cancelar(String user_clave, String rfc_emisor, String uuid, String key, String cer) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.cancelar(user_clave, rfc_emisor, uuid, key, cer);
  }
  
  /**
   * Passes the pfx password through in the same call as the pfx string.
   */
  public privivan.RespuestaCancelacion cancelarPFXSync(String user_clave, String rfc_emisor, String uuid, String pfx, String pfx_password) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.cancelarPFXSync(user_clave, rfc_emisor, uuid, pfx, pfx_password);
  }
  
  public privivan.RespuestaTimbre timbrarRetencion(String user_clave, String cfdiXML) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.timbrarRetencion(user_clave, cfdiXML);
  }
  
  public privivan.RespuestaTimbre2 timbrarRetencion2(String user_clave, String cfdiXML) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.timbrarRetencion2(user_clave, cfdiXML);
  }
  
  /**
   * All six arguments go through unchanged, including serie and plantilla.
   */
  public privivan.RespuestaTimbrarJSONbeta timbrarJSONbeta(String user_clave, String json_comprobante, String key_b64, String cer_b64, String serie, String plantilla) throws java.rmi.RemoteException{
    if (iAdvansWSPortType == null)
      _initIAdvansWSPortTypeProxy();
    return iAdvansWSPortType.timbrarJSONbeta(user_clave, json_comprobante, key_b64, cer_b64, serie, plantilla);
  }
  
  
}
