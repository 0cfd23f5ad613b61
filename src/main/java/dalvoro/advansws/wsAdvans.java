package dalvoro.advansws;

import dalvoro.advanswsdl_pkg.AdvanswsdlBindingStub;
import dalvoro.advanswsdl_pkg.AdvanswsdlLocator;
import dalvoro.advanswsdl_pkg.RespuestaCancelacion;
import dalvoro.advanswsdl_pkg.RespuestaTimbre;
import dalvoro.advanswsdl_pkg.RespuestaTimbre2;

import privivan.IAdvansWSBindingStub;
import privivan.IAdvansWSLocator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/*
 * Libreria WebService Connection
 * Consumo del servicio de timbrado de la plataforma de advans
 */
public class wsAdvans {

	private AdvanswsdlBindingStub advansClient;
	private IAdvansWSBindingStub iadvansClient;

	private String credential;
	private String cfdi;
	private String environment;
	
	/**
	 * ambiente picks which stub is built: "iapp33" and "idev33" fill iadvansClient, and any other
	 * value fills advansClient. Every method branches on those same two names, so a new name added
	 * here must be added there too. ambiente must not be null.
	 */
	public wsAdvans(String ambiente)
	{
		try {
			environment = ambiente;
			String wsdl;
			if(ambiente.equals("iapp33"))
			{
				wsdl = "http://203.0.113.10/ws/interfaz/app33AdvansWS.php?wsdl";
				iadvansClient = (IAdvansWSBindingStub) new IAdvansWSLocator().getiAdvansWSPort(new URL(wsdl));	
			/*
			 * Esta opcion unicamente se utiliza para pruebas instalando una interface en un servidor para que puedan consultar la plataforma
			 * que se brinda como alias, sin embargo la modalidad de conexion es igual que en timbrado
			 * */
			}else if(ambiente.equals("idev33"))
			{
				wsdl = "http://203.0.113.10/ws/interfaz/dev33AdvansWS.php?wsdl";
				iadvansClient = (IAdvansWSBindingStub)
						new IAdvansWSLocator().getiAdvansWSPort(new URL(wsdl));			
			}else
			{
				String subdominio = "http://"+ambiente;
				
				if(ambiente.equals("dev"))
					subdominio = "http://dev.advans.mx";
				else if(ambiente.equals("dev32"))
					subdominio = "http://dev32.advans.mx";
				else if(ambiente.equals("app33"))
					subdominio = "http://app33.advans.mx";
				else if(ambiente.equals("ws33"))
					subdominio = "http://ws33.advans.mx";
				
				// The same WSDL path is appended for every host, including the aliases.
				wsdl = subdominio+"/ws/awscfdi.php?wsdl";
				advansClient = (AdvanswsdlBindingStub)
						new AdvanswsdlLocator().getadvanswsdlPort(new URL(wsdl));
			}
		} catch (MalformedURLException e) {
			// A bad URL or failed lookup is only printed and the constructor still returns. The
			// client for this ambiente then stays null and every later call reaches it.
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Solicitud de Timbrado TFD
	 * Se envia un XML de Facturacion (CFDI) como string
	 * Se recibe un paquete TFD como String
	 * */
	public respuestaTimbradoTFD timbrar_tfd(String cfdi, String apikey)
	{
		respuestaTimbradoTFD res = new respuestaTimbradoTFD();
        // credential is an instance field overwritten on each call, so calls with different keys
        // on one shared instance can interleave.
        credential = apikey;
        
		try {
			// Both services return different response types with the same getters, so each branch
			// copies the same four fields.
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre r = iadvansClient.timbrar(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setTimbre(r.getTimbre());			
			}else
			{
				RespuestaTimbre r = advansClient.timbrar(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setTimbre(r.getTimbre());				
			}
		
		} catch (IOException e) {
			// IOException also covers the RemoteException thrown by the service. The failure
			// reaches the caller only as mensaje, and codigo and subcodigo stay null.
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}	
	
	/*
	 * Solicitud de Timbrado CFDI
	 * Se envia la ruta de un file con el XML de Facturacion (CFDI)
	 * Se recibe el CFDI Timbrado (XML) como String
	 * */
	public respuestaTimbrado timbrar(String ruta, String apikey)
	{
		respuestaTimbrado res = new respuestaTimbrado();
        credential = apikey;
        
        String cfdi = "";
		try {
			String nextLine;  
			File file = new File(ruta);        
			// The file is read as UTF-8 whatever encoding its XML declaration states.
			InputStreamReader fileReader = new InputStreamReader(new FileInputStream(file), "UTF-8");  	  
			BufferedReader bufferedReader = new BufferedReader(fileReader);  

			// Lines are rejoined with "\n", so CRLF endings become LF and a trailing newline is
			// always added. An empty file sends "".
			while((nextLine = bufferedReader.readLine()) != null)
		       cfdi += nextLine+"\n";  

			fileReader.close();

			// The file is read before this branch, so a missing file ends in the catch below
			// without any service call.
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre2 r = iadvansClient.timbrar2(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(r.getCFDI());			
			}else
			{
				RespuestaTimbre2 r = advansClient.timbrar2(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(r.getCFDI());	
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}	
	
	/*
	 * Solicitud de Timbrado CFDI
	 * Se envia un XML de Facturacion (CFDI) como String
	 * Se recibe el CFDI Timbrado (XML) como String
	 * */
	public respuestaTimbrado timbrarArchivo(String cfdi, String apikey)
	{
		respuestaTimbrado res = new respuestaTimbrado();
        credential = apikey;
        
		try {
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre2 r = iadvansClient.timbrar2(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(r.getCFDI());			
			}else
			{
				RespuestaTimbre2 r = advansClient.timbrar2(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(r.getCFDI());
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}	
	
	/*
	 * Solicitud de Timbrado TFD
	 * Se timbra un CFDI de retencion
	 * @param cfdi = Informacion en forma de XML del CFDI de retencion
	 * @return Timbres Fiscales Digiltales en un String XML
	 */
	public respuestaTimbradoTFD timbrarRetencion_tfd(String cfdi, String apikey)
	{
		respuestaTimbradoTFD res = new respuestaTimbradoTFD();
        credential = apikey;
        
		try {
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre r = iadvansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setTimbre(r.getTimbre());			
			}else
			{
				RespuestaTimbre r = advansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setTimbre(r.getTimbre());				
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}		
	
	/*
	 * Solicitud de Timbrado de CFDI de Retencion, la respuesta es el CFDI de Retencion con el Timbre Fiscal Digital
	 * @param ruta = Ruta del file con el XML del CFDI
	 * @return XML del comprobante de retencion timbrado en un String
	 */	
	public respuestaTimbrado timbrarRetencion(String ruta, String apikey)
	{
		respuestaTimbrado res = new respuestaTimbrado();
        credential = apikey;
        
        String cfdi = "";
		try {
			String nextLine;  
			File file = new File(ruta);        
			InputStreamReader fileReader = new InputStreamReader(new FileInputStream(file), "UTF-8");  	  
			BufferedReader bufferedReader = new BufferedReader(fileReader);  

			while((nextLine = bufferedReader.readLine()) != null)
		       cfdi += nextLine+"\n";  

			fileReader.close();

			// The retention service answers with the stamp only. The stamped document is built
			// locally from the file just read.
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre r = iadvansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
				res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				// joinTimbreXML returns null on any parse or namespace error. In that case xml is
				// null while codigo, subcodigo and mensaje still hold the service answer.
				res.setXML(joinTimbreXML(r.getTimbre(), file));			
			}else
			{
				RespuestaTimbre r = advansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(joinTimbreXML(r.getTimbre(), file));	
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}
	
	/*
	 * Solicitud de Timbrado de CFDI de Retencion enviado como String
	 * @return XML del comprobante de retencion timbrado en un String
	 */
	public respuestaTimbrado timbrarRetencion2(String cfdi, String apikey)
	{
		respuestaTimbrado res = new respuestaTimbrado();
        credential = apikey;
        
		try {
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaTimbre r = iadvansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				// Same local join as timbrarRetencion, but the XML is parsed from the cfdi string
				// that was sent.
				res.setXML(joinTimbreXML(r.getTimbre(), cfdi));			
			}else
			{
				RespuestaTimbre r = advansClient.timbrarRetencion(credential, cfdi);
				
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
				res.setXML(joinTimbreXML(r.getTimbre(), cfdi));	
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}
	
	/*
	 * Cancelacion del UUID (Folio Fiscal)
	 * Se utiliza la llave y el certificado en formato PEM
	 * @return	 respuestaCancelacion res
	 * */
	public respuestaCancelacion cancelar(String apikey, String rfc_emisor, String uuid, String key_pem, String cer_pem)
	{
		// The key is passed straight to the service here, and the credential field is left
		// unchanged.
		respuestaCancelacion res = new respuestaCancelacion();
		try {			
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaCancelacion r  = iadvansClient.cancelar(apikey, rfc_emisor, uuid, key_pem, cer_pem);
	            
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
	            res.setAcuse(r.getAcuse());
			}else
			{
				RespuestaCancelacion r  = advansClient.cancelar(apikey, rfc_emisor, uuid, key_pem, cer_pem);
	            
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
	            res.setAcuse(r.getAcuse());	
			}

		} catch (RemoteException e) {
			// Only RemoteException is caught because no file is read in this method.
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}

	/*
	 * Cancelacion del UUID (Folio Fiscal)
	 * Se utiliza un archivo PFX y su contrasena
	 * @return	 respuestaCancelacion res
	 * */
	public respuestaCancelacion cancelarPFXSync(String apikey, String rfc_emisor, String uuid, String pfx, String pfx_password)
	{
		respuestaCancelacion res = new respuestaCancelacion();
		try {			
			if(environment.equals("iapp33") || environment.equals("idev33"))
			{
				privivan.RespuestaCancelacion r  = iadvansClient.cancelarPFXSync(apikey, rfc_emisor, uuid, pfx, pfx_password);
	            
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
	            res.setAcuse(r.getAcuse());
			}else
			{
				RespuestaCancelacion r  = advansClient.cancelarPFXSync(apikey, rfc_emisor, uuid, pfx, pfx_password);
	            
				res.setCodigo(r.getCode());
	            res.setSubcodigo(r.getSubCode());
	            res.setMensaje(r.getMessage());
	            res.setAcuse(r.getAcuse());	
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			res.setMensaje(e.toString());
		}
		
		return res;
	}	
	
	

	/*
	 * Join files XML
	 * Une una cadena XML de un TimbreFiscalDigital con una cadena xml de un file con un CFDI de retencion
	 * @param timbre = xml de tipo String del Timbre Fiscal Digital que genera el timbrado 
	 * @param xmlFile = xml con el CFDI del timbre
	 * @return XML del comprobante de retencion timbrado en un String
	 */
	public static String joinTimbreXML(String timbre, File xmlFile)
    {
		// Returns null, never throws. This happens when either text fails to parse, or when the
		// root has no namespace bound to the prefix "retenciones": getNamespace then returns null
		// and the general catch takes it.
		String xmlTimbrado = null;
		
		/* Building the documents */
		final SAXBuilder builderTFD = new SAXBuilder();
		final SAXBuilder builderXML = new SAXBuilder();
		// Any input with a DOCTYPE declaration is rejected with an exception, so no DTD or
		// external entity is loaded for either document.
		builderTFD.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		builderXML.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			
			// A null timbre throws here and also ends in the catch, giving null.
			InputStream stream = new ByteArrayInputStream(timbre.getBytes("UTF-8"));
			Document documentTFD = builderTFD.build(stream);
			Document documentXML = builderXML.build(xmlFile);
			
		    /* Getting the Xml Root Element CFD */
	        Element rootNode = documentXML.getRootElement();
	        
	        /* Getting the Tfd Root Element */
	        Element tfd = documentTFD.getRootElement();
	        
	        // Complemento takes the root's "retenciones" prefix and URI, so it is written as
	        // retenciones:Complemento inside the same namespace as its parent.
	        Element complemento = new Element("Complemento", rootNode.getNamespace("retenciones").getPrefix(), rootNode.getNamespace("retenciones").getURI());
	        // The stamp root is cloned because a JDOM element can have only one parent, and it
	        // still belongs to documentTFD.
	        complemento.addContent(tfd.clone());
	        // Complemento is appended as the last child of the root, after everything already
	        // there.
	        rootNode.addContent(complemento);
	        
	        /* Now write the new XML Document CFDI  */ 
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());    
	        // Pretty format re-indents the whole document, so its whitespace differs from the
	        // input.
	        xmlTimbrado = outputter.outputString(documentXML);	
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
               
		return xmlTimbrado;
    }		
	
	/*
	 * Join files XML
	 * Une una cadena XML de un TimbreFiscalDigital con una cadena xml de un CFDI de retencion
	 * @param timbre = xml de tipo String del Timbre Fiscal Digital que genera el timbrado 
	 * @param xmlString = xml de tipo String con el CFDI del timbre
	 * @return XML del comprobante de retencion timbrado en un String
	 */
	public static String joinTimbreXML(String timbre, String xmlString)
    {
		// Same steps as the File overload. Only the source of the retention XML differs, and a
		// null xmlString also yields null.
		String xmlTimbrado = null;
		
		/* Building the documents */
		final SAXBuilder builderTFD = new SAXBuilder();
		final SAXBuilder builderXML = new SAXBuilder();
		builderTFD.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		builderXML.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			
			InputStream stream = new ByteArrayInputStream(timbre.getBytes("UTF-8"));
			InputStream stream2 = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			Document documentTFD = builderTFD.build(stream);
			Document documentXML = builderXML.build(stream2);
			
		    /* Getting the Xml Root Element CFD */
	        Element rootNode = documentXML.getRootElement();
	        
	        /* Getting the Tfd Root Element */
	        Element tfd = documentTFD.getRootElement();
	        
	        Element complemento = new Element("Complemento", rootNode.getNamespace("retenciones").getPrefix(), rootNode.getNamespace("retenciones").getURI());
	        complemento.addContent(tfd.clone());
	        rootNode.addContent(complemento);
	        
	        /* Now write the new XML Document CFDI  */ 
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());    
	        xmlTimbrado = outputter.outputString(documentXML);	
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
               
		return xmlTimbrado;
    }		

}
