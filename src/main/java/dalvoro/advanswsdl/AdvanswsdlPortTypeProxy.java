/*
 * Holds a port obtained from the Advanswsdl locator and keeps the stored endpoint address and the
 * stub's endpoint property in step. Construction runs the init step, which either pushes a
 * caller-given endpoint into the stub or, when none was given, copies the stub's own address back
 * into the field. The class is abstract, so any AdvanswsdlPortType operations are left to
 * subclasses.
 */
package dalvoro.advanswsdl;

public abstract class AdvanswsdlPortTypeProxy implements dalvoro.advanswsdl_pkg.AdvanswsdlPortType{
  private String _endpoint = null;
  private dalvoro.advanswsdl_pkg.AdvanswsdlPortType advanswsdlPortType = null;
  
  public AdvanswsdlPortTypeProxy() {
    _initAdvanswsdlPortTypeProxy();
  }
  
  public AdvanswsdlPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initAdvanswsdlPortTypeProxy();
  }
  
  /**
   * A ServiceException from the locator is swallowed and leaves the port null;
   * getAdvanswsdlPortType retries this step on its next call.
   */
  private void _initAdvanswsdlPortTypeProxy() {
    try {
      advanswsdlPortType = (new dalvoro.advanswsdl_pkg.AdvanswsdlLocator()).getadvanswsdlPort();
      if (advanswsdlPortType != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)advanswsdlPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)advanswsdlPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * If the port is still null, only the field changes, and a later successful init pushes this
   * address into the stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (advanswsdlPortType != null)
      ((javax.xml.rpc.Stub)advanswsdlPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public dalvoro.advanswsdl_pkg.AdvanswsdlPortType getAdvanswsdlPortType() {
    if (advanswsdlPortType == null)
      _initAdvanswsdlPortTypeProxy();
    return advanswsdlPortType;
  }
}
