package Main;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plug-in's RSS feed of files. Its newest item, the first one, names the latest version
 * in its title ("PingNachricht v1.1" gives "1.1") and links to it.
 */
public class UpdateChecker {

	private PingNachricht plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(PingNachricht plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	/**
	 * True when the newest item names another version than the running one. A feed that can't be
	 * reached or read logs one warning and counts as no update.
	 */
	public boolean updateNeedet() {
		try(InputStream in = new URL(url).openStream()) {
			Element item = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			version = item.getElementsByTagName("title").item(0).getTextContent().replaceAll("[a-zA-Z ]", "");
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			plugin.getLogger().warning("Could not check for updates at " + url + ": " + e);
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getlink() {
		return link;
	}
}
