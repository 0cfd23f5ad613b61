/*
 * Builds client stubs for the single iAdvansWSPort port of the urn:privivan iAdvansWS service,
 * using the Axis client Service as its base. It keeps a mutable default address and port name, and
 * every stub it creates reads both at creation time, so setters only affect stubs made afterwards.
 * Lookups by interface class, by port QName, or by plain name all end in a new
 * IAdvansWSBindingStub. Setting an endpoint address is allowed only for the port name
 * "iAdvansWSPort".
 */
package privivan;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

public class IAdvansWSLocator extends org.apache.axis.client.Service implements IAdvansWS
{
    
    public IAdvansWSLocator()
    {
    }
    
    public IAdvansWSLocator(EngineConfiguration config)
    {
        super(config);
    }
    
    public IAdvansWSLocator(String wsdlLoc, QName sName) throws ServiceException
    {
        super(wsdlLoc, sName);
    }    
    
    /**
     * Default address used by getiAdvansWSPort() and getPort(Class);
     * setiAdvansWSPortEndpointAddress and setEndpointAddress replace it.
     */
    private java.lang.String iAdvansWSPort_address = "http://203.0.113.10/ws/interfaz/app33AdvansWS.php";
    
    public String getiAdvansWSPortAddress()
    {
        return iAdvansWSPort_address;
    }
    
    private String iAdvansWSPortWSDDServiceName = "iAdvansWSPort";
    
    public String getiAdvansWSPortWSDDServiceName()
    {
        return iAdvansWSPortWSDDServiceName;
    }
    
    public void setiAdvansWSPortWSDDServiceName(String name)
    {
        iAdvansWSPortWSDDServiceName = name;
    }
    
    /**
     * The address is parsed on every call, so a malformed value set earlier surfaces here as a
     * ServiceException wrapping the MalformedURLException.
     */
    public IAdvansWSPortType getiAdvansWSPort()
        throws ServiceException
    {
        URL endpoint;
        try
        {
            endpoint = new URL(iAdvansWSPort_address);
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
        return getiAdvansWSPort(endpoint);
    }
    
    
    public IAdvansWSPortType getiAdvansWSPort(URL portAddress)
        throws ServiceException
    {
        try
        {
            IAdvansWSBindingStub _stub = new IAdvansWSBindingStub(portAddress, this);
            // The stub is tagged with the current port-name setting, not a fixed constant.
            _stub.setPortName(getiAdvansWSPortWSDDServiceName());
            return _stub;
        }
        // stub creation failure yields no port instead of an exception
        catch (org.apache.axis.AxisFault e)
        {
            return null;
        }
    }
    
    public void setiAdvansWSPortEndpointAddress(String address)
    {
        iAdvansWSPort_address = address;
    }

    /**
     * isAssignableFrom is true for IAdvansWSPortType itself or any subtype of it; any other class
     * falls through to the final throw. Any Throwable raised while building the stub, including a
     * bad URL, is wrapped in a ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException
    {
        try
        {
            if (IAdvansWSPortType.class.isAssignableFrom(serviceEndpointInterface))
            {
                IAdvansWSBindingStub _stub = new IAdvansWSBindingStub(new URL(iAdvansWSPort_address), this);
                _stub.setPortName(getiAdvansWSPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t)
        {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }
    
    /**
     * Only the local part of the QName is compared, so any namespace with local part
     * "iAdvansWSPort" gets a default stub, whatever class is passed. Other names fall back to the
     * class lookup, and the resulting stub is renamed to the requested QName.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException
    {
        if (portName == null)
        {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("iAdvansWSPort".equals(inputPortName))
        {
            return getiAdvansWSPort();
        }
        else
        {
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }
    
    /**
     * A new QName is built on every call, so callers should compare by equals rather than
     * identity.
     */
    public QName getServiceName()
    {
        return new QName("urn:privivan", "iAdvansWS");
    }
    
    /**
     * Built lazily on the first getPorts call and reused afterwards; it holds exactly one entry.
     */
    private java.util.HashSet ports = null;
    
    public java.util.Iterator getPorts()
    {
        if (ports == null)
        {
            ports = new java.util.HashSet();
            ports.add(new QName("urn:privivan", "iAdvansWSPort"));
        }
        return ports.iterator();
    }
    
    /**
     * The match is exact and case-sensitive; for example, "iadvanswsport" is rejected with a
     * ServiceException.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException
    {
        
if ("iAdvansWSPort".equals(portName))
{setiAdvansWSPortEndpointAddress(address);
}        else
{ // Unknown Port Name
throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
}    }
    
    /**
     * Only the local part is forwarded, so the namespace of portName plays no part in the match.
     */
    public void setEndpointAddress(QName portName, String address) throws ServiceException
    {
        setEndpointAddress(portName.getLocalPart(), address);
    }
    
}
