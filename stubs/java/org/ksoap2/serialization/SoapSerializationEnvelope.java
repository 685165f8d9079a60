/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by the registries here):
 * writes the SoapObject as the Body (with dotNet, its properties in the method's namespace, as .NET
 * services read them) and reads the reply's result, or its Fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    private SoapObject bodyOut;
    private String result;
    private String fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The text of the first element inside the method's response.
     */
    public Object getResponse() throws IOException {
        if (fault != null) {
            throw new IOException("SOAP Fault: " + fault);
        }
        return result;
    }

    @Override
    protected void writeBody(StringBuilder xml) {
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(bodyOut.name)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            Object value = property.getValue();
            xml.append('<').append(property.getKey()).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(property.getKey()).append('>');
        }
        xml.append("</").append(prefix).append(bodyOut.name).append('>');
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.nextTag();
        boolean isFault = "Fault".equals(parser.getName());
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_DOCUMENT && parser.getDepth() > depth) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!isFault) {
                result = parser.nextText();
                return;
            }
            if ("Text".equals(parser.getName()) || "faultstring".equals(parser.getName())) {
                fault = parser.nextText();
                return;
            }
        }
        if (isFault) {
            fault = "no reason given";
        }
    }
}
