/*
 * Service contract that hands out AdvanswsdlPortType ports, either at the default address it
 * reports or at a URL the caller supplies.
 */
package dalvoro.advanswsdl_pkg;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface Advanswsdl extends javax.xml.rpc.Service
{
    public String getadvanswsdlPortAddress();
    
    public AdvanswsdlPortType getadvanswsdlPort()
                        throws ServiceException;
    
    public AdvanswsdlPortType getadvanswsdlPort(URL portAddress)
                        throws ServiceException;
}
