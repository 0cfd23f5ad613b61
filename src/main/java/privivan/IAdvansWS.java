/*
 * Service contract that hands out IAdvansWSPortType ports, either at the default address it
 * reports or at a caller-supplied URL.
 */
package privivan;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface IAdvansWS extends javax.xml.rpc.Service
{
    public String getiAdvansWSPortAddress();
    
    public IAdvansWSPortType getiAdvansWSPort()
                        throws ServiceException;
    
    public IAdvansWSPortType getiAdvansWSPort(URL portAddress)
                        throws ServiceException;
}
