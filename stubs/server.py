#!/usr/bin/env python3
# Stand-in for the app's HTTP JSON API (newapi.php?device=android&id=appapi:<call>&...), written
# from sdk/WAPI.java (calls and parameters) and the parsers in model/info/*.java (answer keys and
# types). It answers from the seed content in stubs/seed/ and keeps what it is sent (users,
# comments, feedback, votes, posts and their files) in memory for the life of the process.
# Image, page and media URLs point back at this server, built from the request's Host header.
# Usage: python3 stubs/server.py [port]   (0 or none: a free port; prints "PORT <n>" once listening)
import html
import json
import math
import os
import re
import sys
import tempfile
import threading
import time
import traceback
from datetime import datetime
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SEED = os.path.join(HERE, "seed")
UPLOADS = tempfile.mkdtemp(prefix="wapi-stand-in-")
PER_PAGE = 10
LOCK = threading.Lock()


def load(name):
    with open(os.path.join(SEED, name), encoding="utf-8") as f:
        return json.load(f)


def parse_time(s):
    """'2024-06-12 09:00' (or a date, or a unix timestamp) -> unix seconds; 0 when unreadable."""
    s = (s or "").strip()
    if s.isdigit():
        return int(s)
    for fmt in ("%Y-%m-%d %H:%M:%S", "%Y-%m-%d %H:%M", "%Y-%m-%d"):
        try:
            return int(datetime.strptime(s, fmt).timestamp())
        except ValueError:
            pass
    return 0


def fmt_time(ts):
    return datetime.fromtimestamp(ts).strftime("%Y-%m-%d %H:%M")


_cities = load("cities.json")
_content = load("content.json")
ICONS = _cities["icons"]
CITIES = {c["cityflag"]: c for c in _cities["cities"]}
CATS = {c["fid"]: c for c in _content["categories"]}
ROOT = {c["cate"]: c["fid"] for c in _content["categories"] if "cate" in c}
ARTICLES = _content["articles"]
for _a in ARTICLES:
    _a["ts"] = parse_time(_a.pop("time"))
    _a.setdefault("thumb", (_a.get("images") or [""])[0])
USERS = _content["users"]
COMMENTS = [dict(c, ts=parse_time(c.pop("time"))) for c in _content["comments"]]  # oldest first
POLLS = {p["tid"]: p for p in _content["polls"]}
for _p in POLLS.values():
    _p["votes"] = {int(uid): pids for uid, pids in _p["votes"].items()}
FEEDBACK = []


# ---- helpers -------------------------------------------------------------------------------

class Req:
    def __init__(self, host, params, files):
        self.host, self.p, self.files = host, params, files

    def s(self, name, default=""):
        return self.p.get(name, default)

    def i(self, name, default=0):
        try:
            return int(self.p.get(name, "").strip())
        except ValueError:
            return default

    def url(self, path):
        """Seed paths ("/images/x.png") become absolute URLs on this server."""
        return "http://%s%s" % (self.host, path) if path.startswith("/") else path


def ok(message="", **kw):
    return dict(status="ok", message=message, **kw)


def no(message):
    return {"status": "no", "message": message}


def paged(q, items, to_json):
    page = max(1, q.i("page", 1))
    rows = items[(page - 1) * PER_PAGE:page * PER_PAGE]
    return ok("", data=[to_json(q, a) for a in rows],
        info={"page": page, "num": math.ceil(len(items) / PER_PAGE)})


def subtree(fid):
    fids, todo = set(), [fid]
    while todo:
        f = todo.pop()
        fids.add(f)
        todo += [c["fid"] for c in CATS.values() if c["up"] == f]
    return fids


def newest(items):
    return sorted(items, key=lambda a: (a["ts"], a["tid"]), reverse=True)


def select(city, fid=0, type=0, uid=None):
    fids = subtree(fid) if fid else None
    return newest([a for a in ARTICLES if a["city"] == city
        and (fids is None or a["fid"] in fids)
        and (not type or CATS.get(a["fid"], {}).get("type") == type)
        and (uid is None or a.get("uid") == uid)])


def article(tid):
    return next((a for a in ARTICLES if a["tid"] == tid), None)


def user(uid):
    return next((u for u in USERS if u["uid"] == uid), None)


def summary(a):
    return html.unescape(re.sub(r"<[^>]+>", "", a["text"]))[:50]


def body(q, a):
    parts = ["<p>%s</p>" % a["text"]]
    parts += ['<p><img src="%s"/></p>' % q.url(i) for i in a.get("images", [])]
    parts += ['<p><a href="%s">%s</a></p>' % (q.url(m), "音频") for m in a.get("audio", [])]
    if a.get("linkuser") or a.get("linkmethod"):
        parts.append("<p>联系人：%s　联系方式：%s</p>" % (html.escape(a.get("linkuser", "")), html.escape(a.get("linkmethod", ""))))
    return "".join(parts)


def list_item(q, a):  # NewsInfo.objectFromJson_list / VideoInfo.objectFromJson
    return {"fid": a["fid"], "tid": a["tid"], "subject": a["subject"], "dateline": fmt_time(a["ts"]),
        "thumb": q.url(a["thumb"]), "message": summary(a), "video": q.url(a.get("video", ""))}


def photo_item(q, a):  # PhotoInfo.objectFromJson
    links = [q.url(i) for i in a.get("images", [])]
    return {"fid": a["fid"], "tid": a["tid"], "subject": a["subject"], "dateline": fmt_time(a["ts"]),
        "staticfile": q.url("/article/%d.html" % a["tid"]), "img": {"imgcount": len(links), "links": links}}


def city_of(q):
    return CITIES.get(q.s("cityflag"))


# ---- calls ---------------------------------------------------------------------------------

def api_get_citylist(q):
    return ok("", data=[{"cityflag": c["cityflag"], "cityname": c["cityname"], "logo": q.url(c["logo"])}
        for c in CITIES.values()])


def api_home_category(q):
    c = city_of(q)
    if not c:
        return no("城市不存在")
    icons = []
    for i in ICONS:
        d = {"fid": i["fid"], "name": i["name"], "type": i["type"], "icon": q.url("/images/icon_%s.png" % i["type"])}
        if "url" in i:
            d["url"] = q.url(i["url"])
        icons.append(d)
    scroll = []
    for b in c["banners"]:
        a = article(b.get("tid", 0))
        scroll.append({"tid": a["tid"] if a else 0, "subject": a["subject"] if a else b["subject"],
            "thumb": q.url(b["thumb"]), "staticfile": q.url(b.get("link", ""))})
    tips = [{"tid": a["tid"], "subject": a["subject"], "thumb": q.url(a["thumb"])}
        for a in select(c["cityflag"], type=1)[:3]]
    return ok("", name=c["cityname"], data=icons, scrollimg=scroll, scrolltext=tips, themecolor=c["themecolor"],
        linenum=c["linenum"], homeimgwidth=c["homeimgwidth"], homeimgheight=c["homeimgheight"])


def api_get_homeimg(q):
    c = city_of(q)
    return ok("", data={"url": q.url(c["launch"])}) if c else no("城市不存在")


def api_get_category(q):
    fid = ROOT["fenlei"] if q.s("cate") == "fenlei" else q.i("fid")
    if fid not in CATS:
        return no("栏目不存在")
    subs = [c for c in CATS.values() if c["up"] == fid] or [CATS[fid]]
    data = []
    for c in subs:
        d = {"fid": c["fid"], "name": c["name"]}
        if q.s("icon") == "1":
            d["icon"] = q.url(c.get("icon", "/images/icon_fenlei.png"))
        data.append(d)
    return ok("", data=data, type=CATS[fid]["type"])


def api_get_articles(q):
    city, cate = q.s("cityflag"), q.s("cate")
    if city not in CITIES:
        return no("城市不存在")
    if cate == "tuwen":
        return paged(q, select(city, ROOT["tuwen"]), photo_item)
    if cate in ("fenlei", "baoliao"):
        return paged(q, select(city, ROOT[cate], uid=q.i("uid") if "uid" in q.p else None), list_item)
    return paged(q, select(city, q.i("fid"), q.i("type")), list_item)


def api_get_article_info(q):
    a = article(q.i("tid"))
    if not a:
        return no("文章不存在")
    return ok("", data={"fid": a["fid"], "tid": a["tid"], "subject": a["subject"], "message": body(q, a),
        "dateline": fmt_time(a["ts"]), "thumb": q.url(a["thumb"]), "video": q.url(a.get("video", "")),
        "staticfile": q.url("/article/%d.html" % a["tid"]), "author": a.get("author", "")})


def api_get_dianbo_category(q):
    groups = [c for c in CATS.values() if c["up"] == ROOT["dianbo"]]
    return ok("", data=[{"type": g["type"], "fid": g["fid"], "name": g["name"], "content": [
        {"fid": c["fid"], "name": c["name"], "icon": q.url(c.get("icon", ""))}
        for c in CATS.values() if c["up"] == g["fid"]]} for g in groups])


def api_get_zhibo_all(q):
    c = city_of(q)
    if not c:
        return no("城市不存在")
    return ok("", data=[{"type": g["type"], "subject": g["subject"], "content": [
        {"tid": x["tid"], "subject": x["subject"], "thumb": q.url(x["thumb"]), "video": q.url(x["video"])}
        for x in g["content"]]} for g in c["live"]])


def api_search_articles(q):
    kw = q.s("kw").strip().lower()
    if not kw:
        return no("请输入搜索关键词")
    found = [a for a in select(q.s("cityflag")) if kw in (a["subject"] + a["text"]).lower()]
    return paged(q, found, lambda q, a: {k: v for k, v in list_item(q, a).items() if k != "message"})


def api_get_comments(q):
    tid = q.i("tid")
    if not article(tid):
        return no("文章不存在")
    rows = [c for c in reversed(COMMENTS) if c["tid"] == tid]
    return paged(q, rows, lambda q, c: {"author": c["author"], "message": c["message"], "dateline": fmt_time(c["ts"])})


def api_get_peopleservice(q):
    c = city_of(q)
    if not c:
        return no("城市不存在")
    return ok("", data=[{"subject": s["subject"], "thumb": q.url(s["thumb"]), "staticfile": q.url(s["staticfile"])}
        for s in c["services"]])


def api_get_about(q):
    c = city_of(q)
    if not c:
        return no("城市不存在")
    a = c["about"]
    return ok("", data={"title": a["title"], "logo": q.url(a["logo"]), "description": a["description"]})


def api_user_login(q):
    u = next((u for u in USERS if u["mobile"] == q.s("mobile").strip()), None)
    if not u or u["password"] != q.s("password"):
        return no("手机号或密码错误")
    return ok("登录成功", data={"uid": u["uid"], "username": u["username"]})


def api_user_register(q):
    mobile, name, password = q.s("mobile").strip(), q.s("username").strip(), q.s("password")
    if not (mobile and name and password):
        return no("请填写手机号、昵称和密码")
    if any(u["mobile"] == mobile for u in USERS):
        return no("该手机号已注册")
    uid = max(u["uid"] for u in USERS) + 1
    USERS.append({"uid": uid, "mobile": mobile, "username": name, "password": password})
    return ok("注册成功", data={"uid": uid})


def api_user_password(q):
    u = user(q.i("uid"))
    if not u:
        return no("用户不存在")
    if u["password"] != q.s("password"):
        return no("原密码错误")
    if not q.s("new_password"):
        return no("新密码不能为空")
    u["password"] = q.s("new_password")
    return ok("密码修改成功")


def api_post_feedback(q):
    if not q.s("message").strip():
        return no("反馈内容不能为空")
    FEEDBACK.append(dict(q.p, ts=int(time.time())))
    return ok("提交成功，感谢您的反馈")


def api_post_comment(q):
    u, a = user(q.i("uid")), article(q.i("tid"))
    if not u:
        return no("请先登录")
    if not a:
        return no("文章不存在")
    if not q.s("message").strip():
        return no("评论内容不能为空")
    COMMENTS.append({"tid": a["tid"], "author": u["username"], "message": q.s("message").strip(), "ts": int(time.time())})
    return ok("评论成功")


def api_get_update(q):
    c = city_of(q)
    if not c:
        return no("城市不存在")
    v = c["version"]
    return ok("", data={"version": v["version"], "updatedate": v["updatedate"], "downlink": q.url(v["downlink"]),
        "updatecontent": v["updatecontent"]})


def push_json(q, a):  # NewsInfo.objectFromJson_push; dateline is the raw timestamp the app sends back
    return {"tid": a["tid"], "subject": a["subject"], "dateline": str(a["ts"]), "video": q.url(a.get("video", ""))}


def api_get_push_article(q):
    since = parse_time(q.s("dateline"))
    fresh = [a for a in select(q.s("cityflag")) if "uid" not in a and a["ts"] > since]
    return ok("", data=push_json(q, fresh[0])) if fresh else no("没有新的推送")


def api_get_guanjian(q):
    top = select(q.s("cityflag"), type=1)
    return ok(top[0]["subject"], data=push_json(q, top[0])) if top else no("暂无要闻")


def save_files(q, field):
    urls = []
    for name, filename, data in q.files:
        if name == field:
            safe = re.sub(r"[^A-Za-z0-9._-]", "_", os.path.basename(filename or "")) or "file"
            safe = "%d_%s" % (len(os.listdir(UPLOADS)) + 1, safe)
            with open(os.path.join(UPLOADS, safe), "wb") as f:
                f.write(data)
            urls.append("/files/" + safe)
    return urls


def new_post(q, fid):
    u = user(q.i("uid"))
    if not u:
        return no("请先登录")
    if q.s("cityflag") not in CITIES:
        return no("城市不存在")
    if not (q.s("subject").strip() and q.s("message").strip()):
        return no("标题和内容不能为空")
    images, videos = save_files(q, "image[]"), save_files(q, "video[]")
    a = {"tid": max(x["tid"] for x in ARTICLES) + 1, "city": q.s("cityflag"), "fid": fid, "ts": int(time.time()),
        "subject": q.s("subject").strip(), "text": html.escape(q.s("message").strip()), "uid": u["uid"],
        "author": u["username"], "linkuser": q.s("linkuser"), "linkmethod": q.s("linkmethod"),
        "images": images, "audio": save_files(q, "audio[]"), "thumb": (images or [""])[0]}
    if videos:
        a["video"] = videos[0]
    ARTICLES.append(a)
    return ok("发布成功")


def api_post_fenlei(q):
    fid = q.i("fid")
    if fid == ROOT["fenlei"] or fid not in subtree(ROOT["fenlei"]):
        return no("请选择分类")
    return new_post(q, fid)


def api_post_brokenews(q):
    return new_post(q, min(c["fid"] for c in CATS.values() if c["up"] == ROOT["baoliao"]))


def api_get_polltids(q):
    return ok("", data=[{"tid": str(p["tid"]), "subject": p["subject"], "thumb": q.url(p["thumb"])}
        for p in POLLS.values() if p["city"] == q.s("cityflag")])


def expired(p):
    return parse_time(p["expiration"]) < time.time()


def api_get_poll(q):
    p = POLLS.get(q.i("tid"))
    if not p:
        return no("投票不存在")
    counts = {o["id"]: 0 for o in p["options"]}
    for pids in p["votes"].values():
        for pid in pids:
            counts[pid] += 1
    return ok("", data={"tid": str(p["tid"]), "subject": p["subject"], "message": p["message"],
        "visible": p["visible"], "voters": len(p["votes"]), "maxchoices": p["maxchoices"],
        "expiration": "1" if expired(p) else "0", "attachment": q.url(p["thumb"]),
        "votecount": len(p["votes"].get(q.i("uid"), [])),
        "polloption": [{"polloptionid": o["id"], "polloption": o["text"], "votes": str(counts[o["id"]]),
            "imgurl": q.url(o["img"])} for o in p["options"]]})


def api_post_polls(q):
    u, p = user(q.i("uid")), POLLS.get(q.i("tid"))
    if not u:
        return no("请先登录")
    if not p:
        return no("投票不存在")
    if expired(p):
        return no("投票已过期")
    if u["uid"] in p["votes"]:
        return no("您已经投过票了")
    try:
        pids = sorted({int(x) for x in q.s("pids").split(",") if x.strip()})
    except ValueError:
        pids = None
    if not pids:
        return no("请选择投票选项")
    if len(pids) > p["maxchoices"]:
        return no("最多选择%d项" % p["maxchoices"])
    if not set(pids) <= {o["id"] for o in p["options"]}:
        return no("选项不存在")
    p["votes"][u["uid"]] = pids
    return ok("投票成功")


def api_get_topics(q):
    return ok("", data=[{"fid": str(c["fid"]), "name": c["name"], "description": c["description"],
        "icon": q.url(c["icon"])} for c in CATS.values() if c["up"] == ROOT["zhuanti"]])


def api_get_banner(q):
    c = CATS.get(q.i("fid"))
    if not c or c["up"] != ROOT["zhuanti"]:
        return no("专题不存在")
    return ok("", data={"banner": q.url(c["banner"])})


CALLS = {name: fn for name, fn in globals().items() if name.startswith("api_")}


# ---- HTTP ----------------------------------------------------------------------------------

STATIC = {"images": os.path.join(SEED, "images"), "pages": os.path.join(SEED, "pages"),
    "media": os.path.join(SEED, "media"), "files": UPLOADS}
TYPES = {".png": "image/png", ".html": "text/html; charset=utf-8", ".mp4": "video/mp4", ".mp3": "audio/mpeg",
    ".apk": "application/vnd.android.package-archive", ".jpg": "image/jpeg", ".amr": "audio/amr", ".3gp": "video/3gpp"}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, data, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any(b"")

    def do_POST(self):
        self.handle_any(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_any(self, raw):
        parts = urlsplit(self.path)
        segs = parts.path.strip("/").split("/")
        if parts.path.endswith("newapi.php"):
            return self.api(parts.query, raw)
        if len(segs) == 2 and segs[0] in STATIC:
            path = os.path.join(STATIC[segs[0]], os.path.basename(segs[1]))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), TYPES.get(os.path.splitext(path)[1], "application/octet-stream"))
        m = re.fullmatch(r"/article/(\d+)\.html", parts.path)
        if m:
            q = Req(self.host(), {}, [])
            with LOCK:
                a = article(int(m.group(1)))
                page = a and "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h2>%s</h2>%s</body></html>" % (
                    html.escape(a["subject"]), html.escape(a["subject"]), body(q, a))
            if page:
                return self.send(200, page.encode("utf-8"), TYPES[".html"])
        self.send(404, b"not found", "text/plain")

    def host(self):
        return self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port

    def api(self, query, raw):
        params = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        files = []
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    files.append((name, part.get_filename(), data))
                else:
                    params[name] = data.decode(part.get_content_charset() or "utf-8")
        elif raw:
            params.update({k: v[0] for k, v in parse_qs(raw.decode("utf-8"), keep_blank_values=True).items()})
        call = CALLS.get(params.get("id", "").replace("appapi:", ""))
        try:
            with LOCK:
                answer = call(Req(self.host(), params, files)) if call else no("未知接口")
        except Exception:
            traceback.print_exc()
            answer = no("服务器错误")
        self.send(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("PORT %d" % server.server_address[1], flush=True)
    if not sys.stdin.isatty():
        # Started by a program (the tests): end when it closes our stdin or goes away.
        threading.Thread(target=lambda: (sys.stdin.read(), os._exit(0)), daemon=True).start()
    server.serve_forever()


if __name__ == "__main__":
    main()
