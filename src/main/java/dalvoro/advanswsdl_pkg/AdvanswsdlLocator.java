package dalvoro.advanswsdl_pkg;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

public class AdvanswsdlLocator extends org.apache.axis.client.Service implements Advanswsdl
{
    
    private String advanswsdlPort_address = "http://dev.advans.mx/ws/awscfdi.php";
    
    public String getadvanswsdlPortAddress()
    {
        return advanswsdlPort_address;
    }
    
    public AdvanswsdlPortType getadvanswsdlPort()
        throws ServiceException
    {
        try
        {
            return getadvanswsdlPort(new URL(advanswsdlPort_address));
        }
        catch (MalformedURLException e)
        {
            throw new ServiceException(e);
        }
    }
    
    public AdvanswsdlPortType getadvanswsdlPort(URL portAddress)
        throws ServiceException
    {
        try
        {
            AdvanswsdlBindingStub _stub = new AdvanswsdlBindingStub(portAddress, this);
            _stub.setPortName("advanswsdlPort");
            return _stub;
        }
        // stub creation failure yields no port instead of an exception
        catch (org.apache.axis.AxisFault e)
        {
            return null;
        }
    }
}
