package dalvoro.advansws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import privivan.IAdvansWSPortTypeProxy;
import privivan.RespuestaConsulta;
import privivan.RespuestaTimbrarJSONbeta;
import standin.StampingService;

/* Every job of wsAdvans and of the interfaz's proxy against the stand-in of the stamping service (stubs/) */
public class wsAdvansTest
{
	private static final String APIKEY = "clave-de-pruebas";
	private static final String RFC = "EKU9003173C9";
	private static final String SELLO = "K1nd8tPgNfLmQ2GZr6Yv0bWc3aXhJeUoS4iTqD5zMA9EpVwRl7uCyFnB+OjHkIs2xd/gt3HaW1eQPm8rLvZ0cY==";
	private static final String CFDI_FILE = "example/cfdi.xml";
	private static final String RETENCION = "<retenciones:Retenciones xmlns:retenciones=\"http://www.sat.gob.mx/esquemas/retencionpago/1\""
		+ " Version=\"1.0\" CveRetenc=\"14\" Sello=\"c2VsbG8=\"><retenciones:Emisor RFCEmisor=\"" + RFC + "\"/></retenciones:Retenciones>";
	private static final String COMPLEMENTO = "(?s).*<cfdi:Complemento>\\s*<tfd:TimbreFiscalDigital .*";
	private static final String COMPLEMENTO_RETENCION = "(?s).*<retenciones:Complemento>\\s*<tfd:TimbreFiscalDigital .*";

	private static HttpServer server;
	private static String local;
	private static String unreachable;
	private static String cfdi;

	@BeforeClass
	public static void start() throws Exception
	{
		server = StampingService.start(0, APIKEY);
		// the named hosts and the interfaz's fixed address reach the stand-in through the JVM's proxy setting
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		local = "127.0.0.1:" + server.getAddress().getPort();
		// localhost is reached directly, on a port where nothing listens
		System.setProperty("http.nonProxyHosts", "localhost");
		try (ServerSocket closed = new ServerSocket(0))
		{
			unreachable = "localhost:" + closed.getLocalPort();
		}
		cfdi = new String(Files.readAllBytes(Paths.get(CFDI_FILE)), StandardCharsets.UTF_8);
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	private static String uuid(String xml)
	{
		Matcher m = Pattern.compile("UUID=\"([0-9A-F-]{36})\"").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	@Test
	public void timbrarTfdAnswersTheTimbreOfTheCfdi()
	{
		respuestaTimbradoTFD r = new wsAdvans(local).timbrar_tfd(cfdi, APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getTimbre(), r.getTimbre().startsWith("<tfd:TimbreFiscalDigital ") && r.getTimbre().contains("SelloCFD=\"" + SELLO + "\""));
		uuid(r.getTimbre());
	}

	@Test
	public void timbrarReadsTheFileAndAnswersTheStampedCfdi()
	{
		respuestaTimbrado r = new wsAdvans(local).timbrar(CFDI_FILE, APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getXML(), r.getXML().startsWith("<cfdi:Comprobante ") && r.getXML().matches(COMPLEMENTO));
		assertTrue(r.getXML(), r.getXML().contains("Descripcion=\"Asesor\u00eda t\u00e9cnica\""));
	}

	@Test
	public void timbrarArchivoAnswersTheStampedCfdi()
	{
		respuestaTimbrado r = new wsAdvans(local).timbrarArchivo(cfdi, APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getXML(), r.getXML().matches(COMPLEMENTO) && r.getXML().contains("Rfc=\"" + RFC + "\""));
	}

	@Test
	public void timbrarRetencionTfdAnswersTheTimbre()
	{
		respuestaTimbradoTFD r = new wsAdvans(local).timbrarRetencion_tfd(RETENCION, APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getTimbre(), r.getTimbre().startsWith("<tfd:TimbreFiscalDigital ") && r.getTimbre().contains("SelloCFD=\"c2VsbG8=\""));
	}

	@Test
	public void timbrarRetencionJoinsTheTimbreIntoTheFile() throws Exception
	{
		File file = File.createTempFile("retencion", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), RETENCION.getBytes(StandardCharsets.UTF_8));
		respuestaTimbrado r = new wsAdvans(local).timbrarRetencion(file.getPath(), APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getXML(), r.getXML().matches(COMPLEMENTO_RETENCION) && r.getXML().contains("CveRetenc=\"14\""));
	}

	@Test
	public void timbrarRetencion2JoinsTheTimbreIntoTheText()
	{
		respuestaTimbrado r = new wsAdvans(local).timbrarRetencion2(RETENCION, APIKEY);
		assertEquals("200", r.getCodigo());
		assertTrue(r.getXML(), r.getXML().matches(COMPLEMENTO_RETENCION));
	}

	@Test
	public void cancelarWithPem()
	{
		wsAdvans ws = new wsAdvans(local);
		String uuid = uuid(ws.timbrar_tfd(cfdi, APIKEY).getTimbre());
		respuestaCancelacion r = ws.cancelar(APIKEY, RFC, uuid, "-----BEGIN PRIVATE KEY-----", "-----BEGIN CERTIFICATE-----");
		assertEquals("201", r.getCodigo());
		assertTrue(r.getAcuse(), r.getAcuse().contains("UUID=\"" + uuid + "\""));
	}

	@Test
	public void cancelarPFXSyncWithPfx()
	{
		wsAdvans ws = new wsAdvans(local);
		String uuid = uuid(ws.timbrar_tfd(cfdi, APIKEY).getTimbre());
		respuestaCancelacion r = ws.cancelarPFXSync(APIKEY, RFC, uuid, "MIIJqQIBAzCCCW8=", "secreto");
		assertEquals("201", r.getCodigo());
		assertTrue(r.getAcuse(), r.getAcuse().contains("UUID=\"" + uuid + "\""));
	}

	@Test
	public void interfazAndNamedHostsReachTheService()
	{
		wsAdvans interfaz = new wsAdvans("iapp33");
		respuestaTimbrado stamped = interfaz.timbrarArchivo(cfdi, APIKEY);
		assertTrue(stamped.getXML(), stamped.getXML().matches(COMPLEMENTO));
		assertEquals("201", interfaz.cancelarPFXSync(APIKEY, RFC, uuid(stamped.getXML()), "MIIJqQIBAzCCCW8=", "secreto").getCodigo());
		assertTrue(new wsAdvans("idev33").timbrarRetencion2(RETENCION, APIKEY).getXML().matches(COMPLEMENTO_RETENCION));
		assertEquals("200", new wsAdvans("dev").timbrar_tfd(cfdi, APIKEY).getCodigo());
	}

	@Test
	public void interfazProxyAssignsAndQueriesCredits() throws Exception
	{
		IAdvansWSPortTypeProxy proxy = new IAdvansWSPortTypeProxy("http://" + local + "/ws/interfaz/app33AdvansWS.php");
		assertEquals("200", proxy.asignar_creditos("AAA010101AAA", RFC, "usuario", "5").getCode());
		assertEquals("400", proxy.asignar_creditos("AAA010101AAA", RFC, "usuario", "-5").getCode());
		RespuestaConsulta consulta = proxy.consultar_creditos(RFC, "usuario");
		assertEquals("200", consulta.getCode());
		assertNotNull(consulta.getSubCode());
		assertTrue(consulta.getMessage(), consulta.getMessage().endsWith(": 5") && consulta.getAcuse().contains("Disponibles=\"5\""));
		RespuestaTimbrarJSONbeta beta = proxy.timbrarJSONbeta(APIKEY, "{}", "", "", "A", "");
		assertEquals("501", beta.getCode());
		assertNotNull(beta.getSubCode());
		assertNotNull(beta.getMessage());
	}

	@Test
	public void stampingErrorsEndInTheAnswer()
	{
		wsAdvans ws = new wsAdvans(local);
		respuestaTimbradoTFD wrongKey = ws.timbrar_tfd(cfdi, "otra-clave");
		assertEquals("300", wrongKey.getCodigo());
		assertNull(wrongKey.getTimbre());
		assertEquals("301", ws.timbrarArchivo("esto no es XML", APIKEY).getCodigo());
		String stamped = ws.timbrarArchivo(cfdi, APIKEY).getXML();
		assertEquals("307", ws.timbrarArchivo(stamped, APIKEY).getCodigo());
	}

	@Test
	public void aMissingFileOrAnUnreachableServiceEndsInTheMessage()
	{
		respuestaTimbrado r = new wsAdvans(local).timbrar("no/existe.xml", APIKEY);
		assertNull(r.getCodigo());
		assertNull(r.getXML());
		assertTrue(r.getMensaje(), r.getMensaje().contains("no/existe.xml"));
		wsAdvans down = new wsAdvans(unreachable);
		String stamping = down.timbrar_tfd(cfdi, APIKEY).getMensaje();
		assertTrue(stamping, stamping.contains("ConnectException"));
		String cancelling = down.cancelarPFXSync(APIKEY, RFC, "00000000-0000-0000-0000-000000000000", "MIIJqQIBAzCCCW8=", "secreto").getMensaje();
		assertTrue(cancelling, cancelling.contains("ConnectException"));
	}

	@Test
	public void cancellingTwiceOrANeverStampedUuid()
	{
		wsAdvans ws = new wsAdvans(local);
		String uuid = uuid(ws.timbrar_tfd(cfdi, APIKEY).getTimbre());
		assertEquals("201", ws.cancelarPFXSync(APIKEY, RFC, uuid, "MIIJqQIBAzCCCW8=", "secreto").getCodigo());
		assertEquals("202", ws.cancelarPFXSync(APIKEY, RFC, uuid, "MIIJqQIBAzCCCW8=", "secreto").getCodigo());
		assertEquals("205", ws.cancelarPFXSync(APIKEY, RFC, "00000000-0000-0000-0000-000000000000", "MIIJqQIBAzCCCW8=", "secreto").getCodigo());
	}

	@Test
	public void joinTimbreXMLNeedsTheRetencionesPrefix()
	{
		String timbre = new wsAdvans(local).timbrarRetencion_tfd(RETENCION, APIKEY).getTimbre();
		assertNull(wsAdvans.joinTimbreXML(timbre, "<Retenciones xmlns=\"http://www.sat.gob.mx/esquemas/retencionpago/1\"/>"));
	}
}
