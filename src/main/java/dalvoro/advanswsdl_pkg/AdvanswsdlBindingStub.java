package dalvoro.advanswsdl_pkg;

import java.lang.reflect.Field;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class AdvanswsdlBindingStub extends org.apache.axis.client.Stub implements AdvanswsdlPortType
{
    private static final String NAMESPACE = "urn:advanswsdl";
    
    private static final Class[] ANSWERS = {RespuestaTimbre.class, RespuestaTimbre2.class, RespuestaCancelacion.class};
    
    static
    {
        // each answer's children (Code, SubCode, ...) are its fields with the first letter in upper case
        for (Class answer : ANSWERS)
        {
            TypeDesc desc = new TypeDesc(answer);
            for (Field field : answer.getDeclaredFields())
            {
                ElementDesc element = new ElementDesc();
                element.setFieldName(field.getName());
                element.setXmlName(new QName("", Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1)));
                element.setXmlType(Constants.XSD_STRING);
                desc.addFieldDesc(element);
            }
            TypeDesc.registerTypeDescForClass(answer, desc);
        }
    }
    
    public AdvanswsdlBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }
    
    public RespuestaTimbre timbrar(String credential, String cfdi) throws RemoteException
    {
        return (RespuestaTimbre) invoke("timbrar", RespuestaTimbre.class, new String[] {"credential", "cfdi"}, credential, cfdi);
    }
    
    public RespuestaTimbre2 timbrar2(String credential, String cfdi) throws RemoteException
    {
        return (RespuestaTimbre2) invoke("timbrar2", RespuestaTimbre2.class, new String[] {"credential", "cfdi"}, credential, cfdi);
    }
    
    public RespuestaTimbre timbrarRetencion(String credential, String cfdi) throws RemoteException
    {
        return (RespuestaTimbre) invoke("timbrarRetencion", RespuestaTimbre.class, new String[] {"credential", "cfdi"}, credential, cfdi);
    }
    
    public RespuestaCancelacion cancelar(String credential, String rfc_emisor, String uuid, String key, String cer) throws RemoteException
    {
        return (RespuestaCancelacion) invoke("cancelar", RespuestaCancelacion.class,
            new String[] {"credential", "rfc_emisor", "uuid", "key", "cer"}, credential, rfc_emisor, uuid, key, cer);
    }
    
    public RespuestaCancelacion cancelarPFXSync(String credential, String rfc_emisor, String uuid, String pfx, String pfx_password) throws RemoteException
    {
        return (RespuestaCancelacion) invoke("cancelarPFXSync", RespuestaCancelacion.class,
            new String[] {"credential", "rfc_emisor", "uuid", "pfx", "pfx_password"}, credential, rfc_emisor, uuid, pfx, pfx_password);
    }
    
    /* SOAP 1.1 RPC/encoded call of an operation of urn:advanswsdl, every parameter an xsd:string */
    private Object invoke(String operation, Class answer, String[] names, Object... values) throws RemoteException
    {
        Call call;
        try
        {
            call = _createCall();
        }
        catch (ServiceException e)
        {
            throw AxisFault.makeFault(e);
        }
        QName type = new QName(NAMESPACE, answer.getSimpleName());
        call.registerTypeMapping(answer, type, BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
        call.setTargetEndpointAddress(cachedEndpoint);
        call.setOperationStyle("rpc");
        call.setOperationUse("encoded");
        call.setEncodingStyle(Constants.URI_SOAP11_ENC);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NAMESPACE + "#" + operation);
        call.setOperationName(new QName(NAMESPACE, operation));
        for (String name : names)
            call.addParameter(name, Constants.XSD_STRING, ParameterMode.IN);
        call.setReturnType(type, answer);
        return call.invoke(values);
    }
}
