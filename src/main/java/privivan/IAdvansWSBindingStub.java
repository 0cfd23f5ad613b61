package privivan;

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

public class IAdvansWSBindingStub extends org.apache.axis.client.Stub implements IAdvansWSPortType
{
    private static final String NAMESPACE = "urn:privivan";
    
    private static final Class[] ANSWERS = {RespuestaConsulta.class, RespuestaAsignacion.class, RespuestaTimbre.class,
        RespuestaTimbre2.class, RespuestaCancelacion.class, RespuestaTimbrarJSONbeta.class};
    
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
    
    public IAdvansWSBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }
    
    public RespuestaConsulta consultar_creditos(String rfc_emisor, String rfc_usuario) throws RemoteException
    {
        return (RespuestaConsulta) invoke("consultar_creditos", RespuestaConsulta.class,
            new String[] {"rfc_emisor", "rfc_usuario"}, rfc_emisor, rfc_usuario);
    }
    
    public RespuestaAsignacion asignar_creditos(String rfcAdmin, String rfcEmisor, String rfcUsuario, String monto) throws RemoteException
    {
        return (RespuestaAsignacion) invoke("asignar_creditos", RespuestaAsignacion.class,
            new String[] {"rfcAdmin", "rfcEmisor", "rfcUsuario", "monto"}, rfcAdmin, rfcEmisor, rfcUsuario, monto);
    }
    
    public RespuestaTimbre timbrar(String user_clave, String cfdiXML) throws RemoteException
    {
        return (RespuestaTimbre) invoke("timbrar", RespuestaTimbre.class, new String[] {"user_clave", "cfdiXML"}, user_clave, cfdiXML);
    }
    
    public RespuestaTimbre2 timbrar2(String user_clave, String cfdiXML) throws RemoteException
    {
        return (RespuestaTimbre2) invoke("timbrar2", RespuestaTimbre2.class, new String[] {"user_clave", "cfdiXML"}, user_clave, cfdiXML);
    }
    
    public RespuestaCancelacion cancelar(String user_clave, String rfc_emisor, String uuid, String key, String cer) throws RemoteException
    {
        return (RespuestaCancelacion) invoke("cancelar", RespuestaCancelacion.class,
            new String[] {"user_clave", "rfc_emisor", "uuid", "key", "cer"}, user_clave, rfc_emisor, uuid, key, cer);
    }
    
    public RespuestaCancelacion cancelarPFXSync(String user_clave, String rfc_emisor, String uuid, String pfx, String pfx_password) throws RemoteException
    {
        return (RespuestaCancelacion) invoke("cancelarPFXSync", RespuestaCancelacion.class,
            new String[] {"user_clave", "rfc_emisor", "uuid", "pfx", "pfx_password"}, user_clave, rfc_emisor, uuid, pfx, pfx_password);
    }
    
    public RespuestaTimbre timbrarRetencion(String user_clave, String cfdiXML) throws RemoteException
    {
        return (RespuestaTimbre) invoke("timbrarRetencion", RespuestaTimbre.class, new String[] {"user_clave", "cfdiXML"}, user_clave, cfdiXML);
    }
    
    public RespuestaTimbre2 timbrarRetencion2(String user_clave, String cfdiXML) throws RemoteException
    {
        return (RespuestaTimbre2) invoke("timbrarRetencion2", RespuestaTimbre2.class, new String[] {"user_clave", "cfdiXML"}, user_clave, cfdiXML);
    }
    
    public RespuestaTimbrarJSONbeta timbrarJSONbeta(String user_clave, String json_comprobante, String key_b64, String cer_b64, String serie, String plantilla) throws RemoteException
    {
        return (RespuestaTimbrarJSONbeta) invoke("timbrarJSONbeta", RespuestaTimbrarJSONbeta.class,
            new String[] {"user_clave", "json_comprobante", "key_b64", "cer_b64", "serie", "plantilla"}, user_clave, json_comprobante, key_b64, cer_b64, serie, plantilla);
    }
    
    /* SOAP 1.1 RPC/encoded call of an operation of urn:privivan, every parameter an xsd:string */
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
