/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by the registries here): part of a small
 * SOAP 1.2 client with only the members the app calls. The envelope writes itself as XML and reads
 * the reply's body.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /**
     * The whole request envelope.
     */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV2003).append("\"><soap:Body>");
        writeBody(xml);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    /**
     * Reads the reply envelope up to its Body, then hands the Body's content to parseBody.
     */
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parseBody(parser);
                return;
            }
        }
        throw new XmlPullParserException("No SOAP Body in the reply");
    }

    protected abstract void writeBody(StringBuilder xml);

    protected abstract void parseBody(XmlPullParser parser) throws XmlPullParserException, IOException;

    protected static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
