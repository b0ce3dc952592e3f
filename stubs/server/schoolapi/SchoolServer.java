// Replacement for the school's web API (the real server can't be had here). A small HTTP server on loopback that
// answers the paths the app calls, computed from school-data.json: it loads the file at
// start and changes its copy in memory as calls come in (hide, show, favourites, comments, passwords, devices, ...).
// Run alone: java -cp <test class path> schoolapi.SchoolServer [port]
package schoolapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {

	/** The seven system categories; every other report category is a "message" category. */
	static final List<String> SYSTEM = Arrays.asList("Eductional Material", "Homework", "time tables", "exam results",
			"Inquiries", "Complaints", "Advertisements");

	private final Path dataFile;
	private HttpServer http;
	private String base;
	private JSONObject db;
	private final Map<String, byte[]> uploads = new HashMap<>();

	public SchoolServer(Path dataFile) {
		this.dataFile = dataFile;
	}

	public static void main(String[] args) throws Exception {
		SchoolServer s = new SchoolServer(Paths.get("stubs/server/school-data.json"));
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("School API replacement at " + s.url());
	}

	/** Starts on the given loopback port (0 takes a free one) with the data file as it is on disk. */
	public void start(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String url() {
		return base;
	}

	/** Drops every change made by calls and reads the data file again. */
	public synchronized void reset() {
		try {
			db = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
			uploads.clear();
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read " + dataFile, e);
		}
	}

	/** A read-only look at the current data, for whoever started the server. */
	public synchronized JSONObject data() {
		try {
			return new JSONObject(db.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.startsWith("/media/")) {
				out = media(path.substring(7));
				type = "image/png";
			} else {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Object reply;
				synchronized (this) {
					reply = answer(path, q, body.isEmpty() ? null : new JSONObject(body));
				}
				if (reply == null) {
					status = 404;
					reply = new JSONObject().put("Code", 404).put("message", "Not found");
				}
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = ("{\"Code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Splits the raw query; %XX escapes are decoded as UTF-8 and a '+' stays a '+'. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int i = 0; i < v.length(); i++) {
				if (v.charAt(i) == '%' && i + 2 < v.length()) {
					b.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
					i += 2;
				} else {
					b.write(v.charAt(i));
				}
			}
			q.put(k, new String(b.toByteArray(), StandardCharsets.UTF_8));
		}
		return q;
	}

	private Object answer(String path, Map<String, String> q, JSONObject body) throws JSONException {
		String[] seg = path.split("/");
		// /api/<area>/<call>[/<lang>]
		if (seg.length < 4 || !seg[1].equals("api"))
			return null;
		String area = seg[2], call = seg[3];
		String lang = seg.length > 4 ? seg[4] : q.getOrDefault("lang", "en");
		boolean ar = lang.equals("ar");
		if (area.equals("manager2"))
			return manager(call, ar, q, body);
		if (area.equals("ChildrenApi"))
			return childrenApi(call, q);
		if (area.equals("manager"))
			return digital(call, q);
		return null;
	}

	// ---- /api/manager2/ ----------------------------------------------------------------------------------------

	private Object manager(String call, boolean ar, Map<String, String> q, JSONObject body) throws JSONException {
		switch (call) {
		case "Login_V2": {
			JSONObject p = find("parents", "UserName", q.get("UserName"));
			if (p == null || !p.getString("Password").equals(q.get("Password")))
				return new JSONObject().put("Response", JSONObject.NULL);
			return new JSONObject().put("Response", pick(p, "ID", "Nursery_ID", "Users_ID", "Name_Ar", "Name_En"));
		}
		case "Logout_V2": {
			int pid = num(q.get("Pid"));
			JSONArray devices = db.getJSONArray("devices");
			for (int i = devices.length() - 1; i >= 0; i--)
				if (devices.getJSONObject(i).getInt("User_ID") == pid)
					devices.remove(i);
			return ok("Logged out");
		}
		case "Get_Nur_About_V2":
			return new JSONObject().put("Response", new JSONObject().put("About", db.getJSONObject("about").getString(ar ? "ar" : "en")));
		case "Get_Nur_Info":
			return db.getJSONObject("contact");
		case "Get_Ad": {
			for (JSONObject ad : all("ads"))
				if (ad.getInt("Type_ID") == num(q.get("Type_ID")))
					return pick(ad, "Adv_ID", "Adv_Url").put("Adv_Img", base + ad.getString("Adv_Img"));
			return new JSONObject().put("Adv_ID", JSONObject.NULL);
		}
		case "Get_Children": {
			JSONArray list = new JSONArray();
			for (JSONObject c : all("children"))
				if (c.getInt("ParentID") == num(q.get("PId")))
					list.put(child(c));
			return list;
		}
		case "Get_Child_Profile_V2": {
			JSONObject c = find("children", "ID", q.get("ChildId"));
			if (c == null)
				return new JSONObject().put("Name", JSONObject.NULL);
			return new JSONObject().put("Name", c.getString(ar ? "Name_Ar" : "Name_En"))
					.put("GroupName", c.getString(ar ? "GroupName_Ar" : "GroupName_En"))
					.put("Birth_Date", c.getString("Birth_Date")).put("Age", c.getString("Age"))
					.put("Photo", photoUrl(c));
		}
		case "Change_password": {
			JSONObject c = find("children", "ID", q.get("Userid"));
			if (c == null)
				return new JSONObject().put("Satus", 404).put("message", "No such account");
			if (!c.getString("Password").equals(q.get("oldPassword")))
				return new JSONObject().put("Satus", 400).put("message", "The old password is wrong");
			if (q.getOrDefault("Newpassword", "").trim().isEmpty())
				return new JSONObject().put("Satus", 400).put("message", "The new password is empty");
			c.put("Password", q.get("Newpassword"));
			return new JSONObject().put("Satus", 200).put("message", "Password changed");
		}
		case "Reg_Device_Version_V2": {
			JSONArray devices = db.getJSONArray("devices");
			for (int i = devices.length() - 1; i >= 0; i--)
				if (devices.getJSONObject(i).getString("Reg_Key").equals(q.get("Reg_Key")))
					devices.remove(i);
			devices.put(new JSONObject().put("User_ID", num(q.get("User_ID"))).put("Reg_Key", q.get("Reg_Key"))
					.put("Version_ID", q.get("Version_ID")).put("DeviceType", q.get("DeviceType")));
			return new JSONObject().put("Code", 200).put("Message", "Device registered");
		}
		case "ConfilectGCM_V2":
			db.getJSONArray("conflicts").put(body);
			return ok("Reported");
		case "Get_Report_Notfication_visibleExpectSystem_V2":
		case "Get_Report_Notfication_visibleByCate_V2": {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId"))) {
				String cat = q.get("CategoryName");
				for (JSONObject r : reports(num(q.get("ChId")), num(q.get("IsNotHidden")) == 0))
					if (cat == null ? !system(r) : r.getString("Category").equalsIgnoreCase(cat))
						list.put(reportRow(r));
			}
			return list;
		}
		case "Notification_CategoryExceptSystem_V2":
		case "Notification_CategorySystem_V2": {
			boolean sys = call.equals("Notification_CategorySystem_V2");
			JSONArray list = new JSONArray();
			if (!owns(q.get("PId"), q.get("ChildId")))
				return list;
			List<String> names = new ArrayList<>();
			if (sys)
				names.addAll(SYSTEM);
			for (JSONObject r : reports(num(q.get("ChildId")), Boolean.parseBoolean(q.get("Isdeleted"))))
				if (!sys && !system(r) && !names.contains(r.getString("Category")))
					names.add(r.getString("Category"));
			for (String n : names) {
				int fresh = 0;
				for (JSONObject r : reports(num(q.get("ChildId")), Boolean.parseBoolean(q.get("Isdeleted"))))
					if (r.getString("Category").equalsIgnoreCase(n) && r.getBoolean("New"))
						fresh++;
				list.put(sys ? new JSONObject().put("Category_Id", SYSTEM.indexOf(n) + 1).put("Name", n).put("NewCounts", fresh)
						: new JSONObject().put("ID", names.indexOf(n) + 1).put("Name", n).put("New_Not_Count", fresh));
			}
			return list;
		}
		case "Get_Custom_Report_V2": {
			JSONObject r = find("reports", "ID", q.get("ReportID"));
			if (r == null || !owns(q.get("PId"), q.get("ChId")) || r.getInt("ChildID") != num(q.get("ChId")))
				return new JSONObject().put("Response", JSONObject.NULL);
			JSONObject row = reportRow(r);
			r.put("New", false);
			return new JSONObject().put("Response", pick(row, "ID", "Nursery_ID", "UpdateDate", "Name")
					.put("New_Comment_Count", unread("comments", r.getInt("ID"))).put("BodyOfSubject", r.getString("Body"))
					.put("CommentCount", row.getInt("CommentsCount") + row.getInt("RepliesCount")).put("Contain_Comments", r.getBoolean("ContainComments"))
					.put("CommentsTitle", r.getString("CommentsTitle")));
		}
		case "Get_Not_Comments_V2": {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId")))
				for (JSONObject c : all("comments"))
					if (c.getInt("ReportID") == num(q.get("ReportID")) && c.getInt("ChildID") == num(q.get("ChId"))) {
						list.put(new JSONObject().put("ID", c.getInt("ID")).put("Comment_Text", c.getString("Text"))
								.put("Chanel_BookID", c.getInt("ReportID")).put("Comment_DateTime", c.getString("DateTime"))
								.put("orgnialFileName", c.optString("orgnialFileName")).put("file", media(c, "file"))
								.put("Is_From_Parent", c.getBoolean("FromParent")).put("Is_Read", true)
								.put("contenttype", c.optString("contenttype", "text")).put("smallimage", media(c, "smallimage")));
						c.put("Read", true);
					}
			return new JSONObject().put("Response", new JSONObject().put("Comments", list));
		}
		case "Post_Comment_Notfication_V2": {
			JSONObject r = find("reports", "ID", q.get("ChanelBookId"));
			String text = q.getOrDefault("CommentText", "").replace("#323@", "\n").trim();
			if (r == null || text.isEmpty() || !owns(q.get("PId"), q.get("ChId")))
				return new JSONObject().put("Code", 400).put("message", "Comment not added");
			db.getJSONArray("comments").put(new JSONObject().put("ID", next("comments")).put("ReportID", r.getInt("ID"))
					.put("ChildID", num(q.get("ChId"))).put("FromParent", true).put("Text", text)
					.put("DateTime", now()).put("Read", true).put("contenttype", "text"));
			return ok("Comment added");
		}
		case "Notification_History_V2": {
			JSONArray list = new JSONArray();
			for (JSONObject c : all("children"))
				if (c.getInt("ParentID") == num(q.get("PId")))
					for (JSONObject r : reports(c.getInt("ID"), false)) {
						JSONObject last = null;
						for (JSONObject m : all("comments"))
							if (m.getInt("ReportID") == r.getInt("ID"))
								last = m;
						list.put(new JSONObject().put("ID", c.getInt("ID")).put("ChannelbookID", r.getInt("ID"))
								.put("ChannelbookNAme", r.getString("Name")).put("Tag_DateTime", r.getString("UpdateDate"))
								.put("Comment_DateTime", last == null ? JSONObject.NULL : last.getString("DateTime"))
								.put("Name_Ar", c.getString("Name_Ar"))
								.put("Com_Chanel_BookID", last == null ? JSONObject.NULL : r.getInt("ID"))
								.put("isnew", r.getBoolean("New") ? 1 : 0));
					}
			return list;
		}
		case "HideMessage_V2":
		case "ShowMessage_V2":
		case "AddToFavorite_V2":
		case "RemoveFromFavorite_V2":
			return flag("reports", body.getString("Message_Id"), body, call);
		case "HideAlbum_V2":
		case "ShowAlbum_V2":
		case "AddAlbumToFavorite_V2":
		case "RemoveAlbumFromFavorite_V2":
			return flag("albums", body.getString("AlbumId"), body, call);
		case "Get_Albums_visible_V2": {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId")))
				for (JSONObject a : all("albums"))
					if (a.getInt("ChildID") == num(q.get("ChId")) && a.getBoolean("Hidden") == (num(q.get("IsNotHidden")) == 0)) {
						int fresh = 0;
						for (JSONObject p : all("photos"))
							if (p.getInt("AlbumID") == a.getInt("ID") && p.getBoolean("New"))
								fresh++;
						list.put(new JSONObject().put("ID", a.getInt("ID")).put("Nursery_ID", 3).put("Name", a.getString("Name"))
								.put("NewImagesCount", fresh).put("IsInvaforite", a.getBoolean("Favorite")));
					}
			return list;
		}
		case "Get_Photo_byalbum_V2": {
			JSONArray list = new JSONArray();
			JSONObject a = find("albums", "ID", q.get("AlbumID"));
			if (a != null && owns(q.get("PID"), q.get("ChId")) && a.getInt("ChildID") == num(q.get("ChId")))
				for (JSONObject p : all("photos"))
					if (p.getInt("AlbumID") == a.getInt("ID")) {
						list.put(new JSONObject().put("ID", p.getInt("ID")).put("IsNew", p.getBoolean("New"))
								.put("IsInFavorite", p.getBoolean("Favorite")).put("BigPhoto", base + "/media/photo" + p.getInt("ID") + ".png")
								.put("Description_Ar", p.getString("Description_Ar")).put("Description_En", p.getString("Description_En")));
						p.put("New", false);
					}
			return list;
		}
		case "UploadChildPhoto_V2": {
			JSONObject c = find("children", "ID", body.getString("Child_Id"));
			if (c == null || !owns(body.getString("Parent_Id"), body.getString("Child_Id")))
				return new JSONObject().put("Code", 400).put("message", "Photo not saved");
			String name = "upload/" + c.getInt("ID") + "-" + (uploads.size() + 1) + ".png";
			uploads.put(name, Base64.getDecoder().decode(body.getString("Photo")));
			c.put("Photo", "/media/" + name);
			return ok("Photo saved");
		}
		case "Post_Comment_Report_Post_V2": {
			String text = body.optString("Comment_Text").trim();
			if (find("digitalReports", "ID", body.getString("ReportID")) == null || text.isEmpty())
				return new JSONObject().put("Code", 400).put("Response", "Comment not added");
			addThreadComment(num(body.getString("ReportID")), num(body.getString("Child_ID")), text);
			return new JSONObject().put("Code", 200).put("Response", "Comment added");
		}
		case "GetVotes_V2": {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId")))
				for (JSONObject v : all("votes"))
					if (v.getInt("ChildID") == num(q.get("ChId")))
						list.put(new JSONObject().put("ID", v.getInt("ID")).put("takenCreatedDate", v.getString("Created"))
								.put("VoteTitle", v.getString("Title")));
			return list;
		}
		case "GetVote_V2": {
			JSONObject v = find("votes", "ID", q.get("VoteId"));
			if (v == null || !owns(q.get("PId"), q.get("ChId")) || v.getInt("ChildID") != num(q.get("ChId")))
				return new JSONObject().put("Response", JSONObject.NULL);
			JSONArray questions = new JSONArray();
			for (int i = 0; i < v.getJSONArray("Questions").length(); i++) {
				JSONObject qu = v.getJSONArray("Questions").getJSONObject(i);
				questions.put(new JSONObject().put("QuestionID", qu.getInt("QuestionID")).put("QuestionTitle", qu.getString("Title"))
						.put("ismultiCheck", qu.getBoolean("Multi")).put("Choices", qu.getJSONArray("Choices")));
			}
			return new JSONObject().put("Response", new JSONObject().put("IsActive", v.getBoolean("Active"))
					.put("takenEndDate", v.getString("EndDate")).put("Content", v.getString("Content"))
					.put("Secret", v.getBoolean("Secret")).put("QuestionList", questions));
		}
		case "GetTraineeCourses": {
			JSONArray list = new JSONArray();
			for (JSONObject c : all("courses"))
				if (c.getInt("ChildID") == num(q.get("TraineeId"))) {
					int exams = 0;
					for (JSONObject e : all("exams"))
						if (e.getInt("CourseId") == c.getInt("CourseId"))
							exams++;
					list.put(pick(c, "CourseId", "CourseName", "NumOfQuestion").put("ExamsCounts", exams));
				}
			return list;
		}
		case "GetUnits": {
			JSONObject c = find("courses", "CourseId", q.get("CourseId"));
			return c == null ? new JSONArray() : c.getJSONArray("Units");
		}
		case "GetFinishedExams_V2": {
			JSONArray list = new JSONArray();
			for (JSONObject e : all("exams"))
				if (e.getInt("ChildID") == num(q.get("StudentId"))) {
					JSONObject result = result(e);
					list.put(pick(e, "ID", "Name", "ExamDate").put("CourseName", result.getString("CourseName"))
							.put("Grade", result.getInt("CorrectedCount") + "/" + result.getInt("TotalQuestion")));
				}
			return list;
		}
		default:
			return null;
		}
	}

	// ---- /api/ChildrenApi/ (comments on digital reports and photos, exam answers) --------------------------------

	private Object childrenApi(String call, Map<String, String> q) throws JSONException {
		switch (call) {
		case "Get_Comments_V2": {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId")))
				for (JSONObject c : all("threadComments"))
					if (c.getInt("ReportID") == num(q.get("ReportID")) && c.getInt("ChildID") == num(q.get("ChId"))) {
						list.put(new JSONObject().put("ID", c.getInt("ID")).put("Comment_Text", c.getString("Text"))
								.put("ReportID", c.getInt("ReportID")).put("Comment_DateTime", c.getString("DateTime"))
								.put("Is_From_Parent", c.getBoolean("FromParent")).put("Is_Read", c.optBoolean("Read", true)));
						c.put("Read", true);
					}
			return new JSONObject().put("Comments", list);
		}
		case "Post_Comment_V2": {
			String text = q.getOrDefault("CommentText", "").replace("#323@", "\n").trim();
			int id = num(q.get("ReportID"));
			if (text.isEmpty() || !owns(q.get("PId"), q.get("ChId"))
					|| find("digitalReports", "ID", "" + id) == null && find("photos", "ID", "" + id) == null)
				return new JSONObject().put("Code", 400).put("message", "Comment not added");
			addThreadComment(id, num(q.get("ChId")), text);
			return ok("Comment added");
		}
		case "Getres_V2": {
			JSONObject e = find("exams", "ID", q.get("ExamId"));
			if (e == null || e.getInt("ChildID") != num(q.get("TraineeId")))
				return new JSONObject().put("result_form", new JSONArray());
			return result(e);
		}
		default:
			return null;
		}
	}

	// ---- /api/manager/ (digital reports) -------------------------------------------------------------------------

	private Object digital(String call, Map<String, String> q) throws JSONException {
		if (call.equals("Get_Reports")) {
			JSONArray list = new JSONArray();
			if (owns(q.get("PId"), q.get("ChId")))
				for (JSONObject r : all("digitalReports"))
					if (r.getInt("ChildID") == num(q.get("ChId")))
						list.put(new JSONObject().put("ID", r.getInt("ID")).put("Name", r.getString("Name")).put("IsNew", r.getBoolean("New")));
			return list;
		}
		if (call.equals("Get_Report")) {
			JSONObject r = find("digitalReports", "ID", q.get("ReportID"));
			if (r == null || !owns(q.get("PId"), q.get("ChId")) || r.getInt("ChildID") != num(q.get("ChId")))
				return new JSONObject().put("ID", JSONObject.NULL);
			int count = 0;
			for (JSONObject c : all("threadComments"))
				if (c.getInt("ReportID") == r.getInt("ID"))
					count++;
			r.put("New", false);
			return new JSONObject().put("ID", r.getInt("ID")).put("New_Comment_Count", unread("threadComments", r.getInt("ID"))).put("BodyOfSubject", r.getString("Body"))
					.put("CommentCount", count);
		}
		return null;
	}

	// ---- the data --------------------------------------------------------------------------------------------------

	private JSONObject child(JSONObject c) throws JSONException {
		int id = c.getInt("ID");
		JSONObject o = pick(c, "ID", "IsActive", "Nursery_ID", "Name_Ar", "Name_En", "Address", "GroupName_Ar", "GroupName_En",
				"UserName", "Gender", "UserID", "Dreport", "edumat").put("Photo", photoUrl(c));
		int images = 0, reports = 0, dreports = 0;
		for (JSONObject a : all("albums"))
			if (a.getInt("ChildID") == id && !a.getBoolean("Hidden"))
				for (JSONObject p : all("photos"))
					if (p.getInt("AlbumID") == a.getInt("ID") && p.getBoolean("New"))
						images++;
		for (JSONObject r : reports(id, false))
			if (!system(r) && r.getBoolean("New"))
				reports++;
		for (JSONObject r : all("digitalReports"))
			if (r.getInt("ChildID") == id && r.getBoolean("New"))
				dreports++;
		JSONArray cats = new JSONArray();
		for (String name : SYSTEM) {
			int fresh = 0, comments = 0, replies = 0, unanswered = 0;
			for (JSONObject r : reports(id, false))
				if (r.getString("Category").equals(name)) {
					JSONObject row = reportRow(r);
					fresh += r.getBoolean("New") ? 1 : 0;
					comments += row.getInt("CommentsCount");
					replies += row.getInt("RepliesCount");
					unanswered += row.getInt("CommentsNotContainRepliesCount");
				}
			cats.put(new JSONObject().put("Name", name).put("NewCounts", fresh).put("CommentsCount", comments)
					.put("RepliesCount", replies).put("CommentsNotContainRepliesCount", unanswered));
		}
		return o.put("New_Images_Count", images).put("New_Report_Count", reports).put("New_DReport_Count", dreports)
				.put("CategoriesSystem", cats);
	}

	/** A report as the lists show it. Comments are the parent's; a reply is the school's answer after one. */
	private JSONObject reportRow(JSONObject r) throws JSONException {
		int comments = 0, replies = 0, unanswered = 0;
		for (JSONObject c : all("comments"))
			if (c.getInt("ReportID") == r.getInt("ID")) {
				comments += c.getBoolean("FromParent") ? 1 : 0;
				replies += c.getBoolean("FromParent") ? 0 : 1;
			}
		for (JSONObject c : all("comments"))
			if (c.getInt("ReportID") == r.getInt("ID") && c.getBoolean("FromParent") && !answered(c))
				unanswered++;
		return pick(r, "ID", "Name", "UpdateDate").put("Nursery_ID", 3).put("categories", r.getString("Category").toLowerCase())
				.put("IsInvaforite", r.getBoolean("Favorite")).put("Is_New", r.getBoolean("New")).put("CommentsCount", comments)
				.put("RepliesCount", replies).put("CommentsNotContainRepliesCount", unanswered);
	}

	private boolean answered(JSONObject comment) throws JSONException {
		for (JSONObject c : all("comments"))
			if (c.getInt("ReportID") == comment.getInt("ReportID") && !c.getBoolean("FromParent") && c.getInt("ID") > comment.getInt("ID"))
				return true;
		return false;
	}

	private int unread(String table, int reportId) throws JSONException {
		int n = 0;
		for (JSONObject c : all(table))
			if (c.getInt("ReportID") == reportId && !c.getBoolean("FromParent") && !c.optBoolean("Read", true))
				n++;
		return n;
	}

	private List<JSONObject> reports(int childId, boolean hidden) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject r : all("reports"))
			if (r.getInt("ChildID") == childId && r.getBoolean("Hidden") == hidden)
				list.add(r);
		return list;
	}

	private static boolean system(JSONObject r) throws JSONException {
		for (String s : SYSTEM)
			if (s.equalsIgnoreCase(r.getString("Category")))
				return true;
		return false;
	}

	/** The four switches of a report or an album, each asked for by the parent of the item's child. */
	private JSONObject flag(String table, String id, JSONObject body, String call) throws JSONException {
		JSONObject item = find(table, "ID", id);
		if (item == null || !owns(body.getString("Parent_Id"), body.getString("Child_Id"))
				|| item.getInt("ChildID") != num(body.getString("Child_Id")))
			return new JSONObject().put("Code", 400).put("message", "Not allowed");
		if (call.startsWith("Hide") || call.startsWith("Show"))
			item.put("Hidden", call.startsWith("Hide"));
		else
			item.put("Favorite", call.startsWith("Add"));
		return ok("Done");
	}

	private void addThreadComment(int reportId, int childId, String text) throws JSONException {
		db.getJSONArray("threadComments").put(new JSONObject().put("ID", next("threadComments")).put("ReportID", reportId)
				.put("ChildID", childId).put("FromParent", true).put("Text", text).put("DateTime", now()));
	}

	/** The exam's answers, marked, in the form the results screen reads. */
	private JSONObject result(JSONObject e) throws JSONException {
		JSONObject course = find("courses", "CourseId", "" + e.getInt("CourseId"));
		JSONArray form = new JSONArray();
		int right = 0;
		JSONArray answers = e.getJSONArray("Answers");
		for (int i = 0; i < answers.length(); i++) {
			JSONObject a = answers.getJSONObject(i);
			boolean ok = a.getString("Selected").equals(a.getString("Correct"));
			right += ok ? 1 : 0;
			form.put(new JSONObject().put("Question_Body", a.getString("Question")).put("Selected_Answer", a.getString("Selected"))
					.put("Correct_Answer", a.getString("Correct")).put("wrongORcorrect", ok ? "Correct" : "Wrong")
					.put("Percentage", ok ? 100 : 0).put("QuestionSound", media(a, "QuestionSound")).put("QuestionImage", media(a, "QuestionImage"))
					.put("answerImage", media(a, "answerImage")).put("CorrectSound", media(a, "CorrectSound")));
		}
		return new JSONObject().put("ExamName", e.getString("Name")).put("CourseName", course == null ? "" : course.getString("CourseName"))
				.put("TotalQuestion", answers.length()).put("CorrectedCount", right).put("WrongCount", answers.length() - right)
				.put("ResultPercent", (answers.length() == 0 ? 0 : right * 100 / answers.length()) + "%").put("result_form", form);
	}

	private boolean owns(String parentId, String childId) throws JSONException {
		JSONObject c = find("children", "ID", childId);
		return c != null && c.getInt("ParentID") == num(parentId);
	}

	private String photoUrl(JSONObject c) throws JSONException {
		return base + c.getString("Photo");
	}

	private String media(JSONObject c, String key) throws JSONException {
		String v = c.optString(key, "");
		return v.startsWith("/") ? base + v : v;
	}

	private List<JSONObject> all(String table) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = db.getJSONArray(table);
		for (int i = 0; i < a.length(); i++)
			list.add(a.getJSONObject(i));
		return list;
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		for (JSONObject o : all(table))
			if (o.getString(key).equals(value))
				return o;
		return null;
	}

	private int next(String table) throws JSONException {
		int max = 0;
		for (JSONObject o : all(table))
			max = Math.max(max, o.getInt("ID"));
		return max + 1;
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys)
			o.put(k, from.get(k));
		return o;
	}

	private static JSONObject ok(String message) throws JSONException {
		return new JSONObject().put("Code", 200).put("message", message);
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String now() {
		return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	/** A placeholder picture: uploads as they were sent, anything else a small square of a colour of its own name. */
	private byte[] media(String name) throws IOException {
		synchronized (this) {
			if (uploads.containsKey(name))
				return uploads.get(name);
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}
}
