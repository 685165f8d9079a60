"""Stand-in for the lab's web server (json.aspx, the SOAP service ProApp.asmx
and the report page labreportnew.aspx), for running and testing the app on this
machine. Data: the CSV files beside this script; appointments and OTPs are kept
in memory.  Usage: python3 stubs/labserver/lab_server.py PORT  (0 = any free port)
"""
import csv, json, os, random, sys, threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs
from xml.etree import ElementTree as ET
from xml.sax.saxutils import escape

SOAP, TEMPURI = "http://www.w3.org/2003/05/soap-envelope", "http://tempuri.org/"
REPORT_PATH = "/Lims/Design/Lab/labreportnew.aspx"
HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return list(csv.DictReader(f))


TESTS = {t["id"]: t for t in load("tests.csv")}
CENTRES = load("centres.csv")
REPORTS = {r["test_id"]: r for r in load("reports.csv")}
PRIVATE = ("mobile", "LedgerTransactionNO", "IsDueAmt", "results")  # not sent by cmd=test2
LOCK = threading.Lock()
APPOINTMENTS, OTPS, NEXT_ID = {}, {}, [1]  # id -> appointment, mobile -> OTP


def json_cmd(cmd, q, host):
    """The reply for a json.aspx command, or None if the command is unknown."""
    arg = q.get("q")
    if cmd == "services":
        return {"services": [{"Department": t["department"], "Test": "%(name)s@%(price)s" % t}
                             for t in TESTS.values()]}
    if cmd == "investigation":
        return [{"typeid": t["id"], "Item": "%(name)s@%(price)s" % t,
                 "SubCategory": t["department"]} for t in TESTS.values()]
    if cmd == "test2":
        url = "http://%s%s?TestID=%%s&Phead=1" % (host, REPORT_PATH)
        return {"Test": [dict({k: v for k, v in r.items() if k not in PRIVATE},
                              ReportUrl=url % r["test_id"])
                         for r in REPORTS.values() if r["mobile"] == arg]}
    if cmd == "register":
        mobile = q.get("mobile", "")
        if len(mobile) != 10 or not mobile.isdigit():
            return [{"status": "0"}]
        with LOCK:
            OTPS[mobile] = "%04d" % random.randint(0, 9999)
            print("OTP for %s: %s" % (mobile, OTPS[mobile]), flush=True)
        return [{"status": "1"}]
    if cmd == "otp":
        with LOCK:
            ok = q.get("otp") and OTPS.get(q.get("mobile")) == q.get("otp")
            if ok:
                del OTPS[q["mobile"]]
        return [{"status": "1" if ok else "0"}]
    if cmd == "centres":
        return {"Centre": CENTRES}
    if cmd == "reportlabid":
        r = REPORTS.get(q.get("testid"))
        return [{k: r[k] for k in ("LedgerTransactionNO", "IsDueAmt")}] if r else []
    with LOCK:
        if cmd == "apphistory":
            return {"app_history": [{k: v for k, v in a.items() if k != "testname"}
                                    for a in APPOINTMENTS.values() if a["Mobile"] == arg]}
        if cmd == "appdetail":
            a = APPOINTMENTS.get(arg)
            return {"app_historydetail": [dict(a, TYPE="Home Collection")] if a else []}
        if cmd == "appdelete":
            found = APPOINTMENTS.pop(q.get("id"), None)
            return {"app_historydelete": [{"Status": "1" if found else "0"}]}
    return None


def book(f):
    name, mobile, app_date = f.get("name"), f.get("mobile"), f.get("app_date", "")
    tests = [TESTS[i.strip()]["name"] for i in f.get("inv", "").split(",") if i.strip() in TESTS]
    if not name or not mobile:
        return {"Status": "0", "Message": "name and mobile are required"}
    if not tests:
        return {"Status": "0", "Message": "inv names no known test"}
    with LOCK:
        aid = str(NEXT_ID[0])
        NEXT_ID[0] += 1
        APPOINTMENTS[aid] = {"id": aid, "NAME": name, "Mobile": mobile, "App_Date": app_date,
                             "dtEntry": datetime.now().strftime("%Y-%m-%d %H:%M"),
                             "Status": "Open", "testname": ", ".join(tests)}
    print("booked appointment %s for %s at %s" % (aid, mobile, app_date), flush=True)
    return {"Status": "1", "AppointmentID": aid}


def envelope(inner):
    return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s">'
            '<soap:Body>%s</soap:Body></soap:Envelope>' % (SOAP, inner))


def fault(reason):
    return envelope('<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code>'
                    '<soap:Reason><soap:Text xml:lang="en">%s</soap:Text></soap:Reason>'
                    '</soap:Fault>' % escape(reason))


def report_pdf(r):
    """A one-page PDF of the report, written by hand."""
    lines = [x % r for x in ("Patient: %(NAME)s", "Age/Gender: %(Age)s / %(Gender)s",
                             "Lab ID: %(LabID)s", "Date: %(DATE)s  Reported: %(ReportDate)s "
                             "%(ReportTime)s", "Report: %(ReportTitle)s")]
    lines += ["  " + x.strip() for x in r["results"].split(";")]
    text = "BT /F1 16 Tf 50 790 Td (Pathology Lab Report) Tj /F1 11 Tf 0 -10 Td"
    for s in lines:
        s = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        text += " 0 -18 Td (%s) Tj" % s
    stream = (text + " ET").encode("latin-1", "replace")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 5 0 R "
            b"/Resources << /Font << /F1 4 0 R >> >> >>",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            b"<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream)]
    out, offsets = b"%PDF-1.4\n", []
    for n, body in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (n, body)
    xref = b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + b"xref\n0 6\n0000000000 65535 f \n%s" % xref + (
        b"trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF" % len(out))


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, body, ctype="text/plain; charset=utf-8"):
        body = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.lower()
        q = {k.lower(): v[0] for k, v in parse_qs(url.query).items()}
        if path.endswith("/json.aspx"):
            reply = json_cmd(q.get("cmd"), q, self.headers.get("Host", "127.0.0.1"))
            if reply is None:
                return self.send(400, "unknown or missing cmd\n")
            return self.send(200, json.dumps(reply), "application/json; charset=utf-8")
        if not path.endswith(REPORT_PATH.lower()):
            return self.send(404, "not found\n")
        r = REPORTS.get(q.get("testid"))
        if not r:
            return self.send(404, "no such report\n")
        if r["Report_Ready"] != "1":
            return self.send(409, "report not ready\n")
        self.send(200, report_pdf(r), "application/pdf")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if not urlsplit(self.path).path.lower().endswith("/proapp.asmx"):
            return self.send(404, "not found\n")
        ctype = "application/soap+xml; charset=utf-8"
        try:
            root = ET.fromstring(body)
            method = root.find("{%s}Body" % SOAP)[0] if root.tag == "{%s}Envelope" % SOAP else None
        except (ET.ParseError, IndexError, TypeError) as e:
            return self.send(400, fault("bad SOAP 1.2 envelope: %s" % e), ctype)
        if method is None or method.tag != "{%s}bookappointment" % TEMPURI:
            return self.send(400, fault("not a bookappointment call"), ctype)
        fields = {c.tag.replace("{%s}" % TEMPURI, ""): (c.text or "").strip() for c in method}
        self.send(200, envelope('<bookappointmentResponse xmlns="%s"><bookappointmentResult>%s'
                                '</bookappointmentResult></bookappointmentResponse>'
                                % (TEMPURI, escape(json.dumps(book(fields))))), ctype)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()
