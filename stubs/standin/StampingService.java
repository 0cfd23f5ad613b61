/*
 * Stand-in of the stamping service (urn:advanswsdl and its urn:privivan interfaz) for runs and tests here;
 * it is not the real service. It answers SOAP 1.1 RPC/encoded calls on any path, in the namespace it is called in.
 * It stamps with a TimbreFiscalDigital of its own: no SAT, no certificate, SelloSAT is the SHA-256 of the timbre's fields.
 * Stamped UUIDs and stamping credits live in memory while it runs; the credits start at 0; timbrarJSONbeta is not offered.
 * Start: java stubs/standin/StampingService.java PORT APIKEY
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StampingService implements HttpHandler
{
	static final String CFDI = "http://www.sat.gob.mx/cfd/3";
	static final String RETENCIONES = "http://www.sat.gob.mx/esquemas/retencionpago/1";
	static final String TFD = "http://www.sat.gob.mx/TimbreFiscalDigital";
	static final String RFC_PROV_CERTIF = "AAA010101AAA";
	static final String NO_CERTIFICADO_SAT = "00001000000000000001";

	private final String apikey;
	private final Map<String, String> emisores = new HashMap<>();
	private final Set<String> cancelados = new HashSet<>();
	private final Map<String, Integer> creditos = new HashMap<>();

	StampingService(String apikey)
	{
		this.apikey = apikey;
	}

	public static HttpServer start(int port, String apikey) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new StampingService(apikey));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Stand-in of the stamping service on 127.0.0.1:" + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String xml;
		int status = 200;
		try
		{
			Element envelope = parse(exchange.getRequestBody()).getDocumentElement();
			Element body = child(envelope, envelope.getNamespaceURI(), "Body");
			Element operation = children(body).get(0);
			List<String> p = new ArrayList<>();
			for (Element parameter : children(operation))
				p.add(parameter.getTextContent());
			String op = operation.getLocalName();
			if (!operation.getNamespaceURI().matches("urn:(advanswsdl|privivan)"))
				throw new IllegalArgumentException("Servicio desconocido: " + operation.getNamespaceURI());
			String[] answer = call(op, p);
			StringBuilder fields = new StringBuilder();
			String[] names = {"Code", "SubCode", "Message", answer[4]};
			for (int i = 0; i < 4; i++)
				if (answer[i] != null)
					fields.append("<" + names[i] + " xsi:type=\"xsd:string\">" + escape(answer[i]) + "</" + names[i] + ">");
			xml = "<ns:" + op + "Response xmlns:ns=\"" + escape(operation.getNamespaceURI()) + "\"><return xsi:type=\"ns:" + answer[5] + "\">" + fields + "</return></ns:" + op + "Response>";
		}
		catch (Exception e)
		{
			status = 500;
			xml = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></SOAP-ENV:Fault>";
		}
		byte[] bytes = envelope(xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/* answers {Code, SubCode, Message, last field, its name, answer type} */
	String[] call(String op, List<String> p) throws Exception
	{
		switch (op)
		{
			case "timbrar":
			case "timbrarRetencion":
				return with(stamp(op, p.get(0), p.get(1), false), "Timbre", "RespuestaTimbre");
			case "timbrar2":
			case "timbrarRetencion2":
				return with(stamp(op, p.get(0), p.get(1), true), "CFDI", "RespuestaTimbre2");
			case "cancelar":
			case "cancelarPFXSync":
				return with(cancel(op.equals("cancelarPFXSync"), p), "Acuse", "RespuestaCancelacion");
			case "consultar_creditos":
				int disponibles = creditos.getOrDefault(p.get(0) + "|" + p.get(1), 0);
				return with(answer("200", "0", "Creditos disponibles: " + disponibles,
					acuse("Creditos", "RfcEmisor", p.get(0), "RfcUsuario", p.get(1), "Disponibles", String.valueOf(disponibles))), "Acuse", "RespuestaConsulta");
			case "asignar_creditos":
				if (!p.get(3).matches("[1-9][0-9]{0,8}"))
					return with(answer("400", "1", "Monto invalido: " + p.get(3), null), null, "RespuestaAsignacion");
				int total = creditos.merge(p.get(1) + "|" + p.get(2), Integer.parseInt(p.get(3)), Integer::sum);
				return with(answer("200", "0", "Creditos asignados; disponibles: " + total, null), null, "RespuestaAsignacion");
			case "timbrarJSONbeta":
				return with(answer("501", "1", "timbrarJSONbeta no esta disponible en este servicio de pruebas", null), null, "RespuestaTimbrarJSONbeta");
			default:
				throw new IllegalArgumentException("Operacion desconocida: " + op);
		}
	}

	private String[] stamp(String op, String credential, String xml, boolean whole) throws Exception
	{
		if (!apikey.equals(credential))
			return answer("300", "1", "Usuario no valido", null);
		boolean retencion = op.startsWith("timbrarRetencion");
		String ns = retencion ? RETENCIONES : CFDI;
		Document doc;
		try
		{
			doc = parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			return answer("301", "1", "XML mal formado: " + e.getMessage(), null);
		}
		Element root = doc.getDocumentElement();
		if (!ns.equals(root.getNamespaceURI()) || !root.getLocalName().equals(retencion ? "Retenciones" : "Comprobante"))
			return answer("301", "1", "XML mal formado: no es un " + (retencion ? "CFDI de retenciones" : "CFDI 3.3"), null);
		if (root.getAttribute("Sello").isEmpty())
			return answer("302", "1", "Sello mal formado o invalido", null);
		if (doc.getElementsByTagNameNS(TFD, "TimbreFiscalDigital").getLength() > 0)
			return answer("307", "1", "El CFDI contiene un timbre previo", null);
		Element emisor = child(root, ns, "Emisor");
		String uuid = UUID.randomUUID().toString().toUpperCase();
		Element tfd = doc.createElementNS(TFD, "tfd:TimbreFiscalDigital");
		tfd.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tfd", TFD);
		String[] attributes = {"Version", "1.1", "UUID", uuid, "FechaTimbrado", now(), "RfcProvCertif", RFC_PROV_CERTIF,
			"SelloCFD", root.getAttribute("Sello"), "NoCertificadoSAT", NO_CERTIFICADO_SAT};
		StringBuilder cadena = new StringBuilder("|");
		for (int i = 0; i < attributes.length; i += 2)
		{
			tfd.setAttribute(attributes[i], attributes[i + 1]);
			cadena.append('|').append(attributes[i + 1]);
		}
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(cadena.append("||").toString().getBytes(StandardCharsets.UTF_8));
		tfd.setAttribute("SelloSAT", Base64.getEncoder().encodeToString(digest));
		emisores.put(uuid, emisor == null ? "" : emisor.getAttribute(retencion ? "RFCEmisor" : "Rfc"));
		if (!whole)
			return answer("200", "0", "Timbrado exitoso", serialize(tfd));
		Element complemento = child(root, ns, "Complemento");
		if (complemento == null)
			complemento = (Element) root.appendChild(doc.createElementNS(ns, (root.getPrefix() == null ? "" : root.getPrefix() + ":") + "Complemento"));
		complemento.appendChild(tfd);
		return answer("200", "0", "Timbrado exitoso", serialize(doc));
	}

	private String[] cancel(boolean pfx, List<String> p) throws Exception
	{
		if (!apikey.equals(p.get(0)))
			return answer("300", "1", "Usuario no valido", null);
		if (pfx ? p.get(3).isEmpty() || p.get(4).isEmpty() : !p.get(3).contains("-----BEGIN") || !p.get(4).contains("-----BEGIN"))
			return answer("301", "1", pfx ? "Falta el PFX o su contrasena" : "La llave y el certificado deben ser PEM", null);
		String uuid = p.get(2).toUpperCase();
		String rfc = emisores.get(uuid);
		if (rfc == null)
			return answer("205", "1", "UUID no existe", null);
		if (!rfc.equals(p.get(1)))
			return answer("203", "1", "UUID no corresponde al emisor", null);
		if (!cancelados.add(uuid))
			return answer("202", "1", "UUID previamente cancelado", null);
		return answer("201", "0", "UUID cancelado", acuse("Acuse", "Fecha", now(), "RfcEmisor", rfc, "UUID", uuid, "EstatusUUID", "201"));
	}

	private static String[] answer(String code, String subCode, String message, String value)
	{
		return new String[] {code, subCode, message, value, null, null};
	}

	private static String[] with(String[] answer, String field, String type)
	{
		answer[4] = field;
		answer[5] = type;
		return answer;
	}

	private static String acuse(String name, String... attributes) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element acuse = (Element) doc.appendChild(doc.createElement(name));
		for (int i = 0; i < attributes.length; i += 2)
			acuse.setAttribute(attributes[i], attributes[i + 1]);
		return serialize(acuse);
	}

	private static Document parse(InputStream in) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(in);
	}

	private static List<Element> children(Element parent)
	{
		List<Element> elements = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				elements.add((Element) n);
		return elements;
	}

	private static Element child(Element parent, String ns, String name)
	{
		for (Element e : children(parent))
			if (ns.equals(e.getNamespaceURI()) && name.equals(e.getLocalName()))
				return e;
		return null;
	}

	private static String serialize(Node node) throws Exception
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(node), new StreamResult(out));
		return out.toString();
	}

	private static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String envelope(String body)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
			+ " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
			+ "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}
}
