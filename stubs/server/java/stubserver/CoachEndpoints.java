package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Account and coach-tab endpoints of the stub API server (stand-in, not the real backend): login,
 * SMS codes and passwords, the timetable, pending lessons, students, messages and coach settings.
 */
final class CoachEndpoints {
    private final Store s;

    CoachEndpoints(Store store) {
        this.s = store;
    }

    void register(Map<String, StubServer.Handler> h) {
        h.put("appCoachLogin", this::login);
        h.put("appCoachLogout", this::logout);
        h.put("appCoachOperatingSystem", this::operatingSystem);
        h.put("findH5URL", r -> ok("查询成功", s.h5Urls));
        h.put("versionUpdate", this::versionUpdate);
        h.put("appMsgCode", this::msgCode);
        h.put("appCoachMsgCode", this::checkMsgCode);
        h.put("appSaveCoachPassword", this::savePassword);
        h.put("findMyCouseDateList", this::courseDates);
        h.put("findMyCouseDateListByDuringDate", this::courseDatesBetween);
        h.put("findMyCouseListByDate", this::coursesByDate);
        h.put("findMyCouseDetailList", this::courseDetail);
        h.put("findCoachCourseRecordDetail", this::courseDetail);
        h.put("myCoachAttendanceStudent", this::attendance);
        h.put("myCoachEvaluationStudents", this::evaluateMany);
        h.put("coachEvaluationStudent", this::evaluateOne);
        h.put("findCoachEvaluationStudent", this::findEvaluation);
        h.put("findMyAffairsToClassList", this::toClass);
        h.put("findMyAffairsToHandleDateList", this::toHandleDates);
        h.put("findMyAffairsToHandleList", this::toHandle);
        h.put("coachChangeCourseStatus", this::changeStatus);
        h.put("findCoachCourseRecord", this::courseRecords);
        h.put("findCoachCancelCourseRecord", this::cancelledCourses);
        h.put("findMyStudent", this::students);
        h.put("findMyStudentDetil", this::studentDetail);
        h.put("findCoachNewMsg", this::newMsg);
        h.put("findCoachMsg", this::messages);
        h.put("findSingleCoachMsg", this::message);
        h.put("getCoachInfo", this::coachInfo);
        h.put("saveCoachInfo", this::saveCoachInfo);
        h.put("appCoachChangePassWord", this::changePassword);
        h.put("uploadCoachImage", this::uploadImage);
        h.put("appCoachCheckOldPhone", this::changePhone);
    }

    // ---- account

    private JSONObject login(StubServer.Req r) {
        String certNo = r.p("certNo").trim();
        if (certNo.isEmpty() || r.p("password").isEmpty()) {
            return fail("账号和密码不能为空");
        }
        JSONObject c = s.coach(certNo);
        if (c == null || !r.p("password").equals(c.getString("password"))) {
            return fail("账号或密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(sid, certNo);
        r.setCookie = "JSESSIONID=" + sid + "; Path=/; HttpOnly";
        return ok("登录成功", coachData(c));
    }

    /** Ends the session named by the cookie (if any) and clears the cookie. */
    private JSONObject logout(StubServer.Req r) {
        s.sessions.remove(r.cookie);
        r.setCookie = "JSESSIONID=; Path=/; Max-Age=0";
        return ok("退出成功", null);
    }

    private JSONObject operatingSystem(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        s.systems.put(r.p("certNo"), r.p("operatingSystem") + " " + r.p("appVersion"));
        return ok("上报成功", null);
    }

    private JSONObject versionUpdate(StubServer.Req r) {
        JSONObject v = Store.find(s.versions, "title", r.p("title"));
        if (v == null) {
            return fail("未找到版本信息");
        }
        return ok("查询成功", v);
    }

    private JSONObject msgCode(StubServer.Req r) {
        String phone = r.p("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        s.issueCode(phone);
        return ok("验证码已发送", null);
    }

    private JSONObject checkMsgCode(StubServer.Req r) {
        String phone = r.p("phone").trim();
        if (s.coachByPhone(phone) == null) {
            return fail("该手机号未绑定教练账号");
        }
        if (!s.useCode(phone, r.p("msgCode").trim())) {
            return fail("验证码不正确");
        }
        s.verifiedPhones.add(phone);
        return ok("验证成功", null);
    }

    private JSONObject savePassword(StubServer.Req r) {
        String phone = r.p("phone").trim();
        JSONObject c = s.coachByPhone(phone);
        if (c == null || !s.verifiedPhones.contains(phone)) {
            return fail("请先验证手机号");
        }
        String error = passwordError(r.p("password"));
        if (error != null) {
            return fail(error);
        }
        s.verifiedPhones.remove(phone);
        c.put("password", r.p("password"));
        return ok("密码修改成功", null);
    }

    private static String passwordError(String password) {
        if (password.length() < 6) {
            return "密码不能少于6位";
        } else if (!password.matches(".*[A-Za-z].*")) {
            return "密码必须包含英文字母";
        }
        return null;
    }

    private JSONObject coachData(JSONObject c) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"coachAuthSwitch", "coachId", "certNo", "coachName", "schoolName", "teachAge", "photo", "carNo", "phone"}) {
            d.put(k, c.get(k));
        }
        d.put("studentNum", String.valueOf(studentsOf(c.getString("certNo")).size()));
        return d;
    }

    // ---- timetable

    private JSONObject courseDates(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        return ok("查询成功", dateList(r.p("certNo"), null, null));
    }

    private JSONObject courseDatesBetween(StubServer.Req r) {
        String from = day(r.p("startDate")), to = day(r.p("endDate"));
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        } else if (from == null || to == null) {
            return fail("日期格式不正确");
        }
        return ok("查询成功", dateList(r.p("certNo"), from, to));
    }

    /** The dates with lessons (suspended ones left out); has = 1 when some student booked that day. */
    private JSONObject dateList(String certNo, String from, String to) {
        TreeMap<String, Integer> dates = new TreeMap<>();
        for (JSONObject l : s.lessonsOf(certNo)) {
            String date = l.getString("date");
            if (l.getIntValue("status") != 0 || (from != null && date.compareTo(from) < 0) || (to != null && date.compareTo(to) > 0)) {
                continue;
            }
            int has = Store.booked(l).isEmpty() ? 0 : 1;
            dates.put(date, Math.max(has, dates.containsKey(date) ? dates.get(date) : 0));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : dates.entrySet()) {
            list.add(new JSONObject(true).fluentPut("date", e.getKey()).fluentPut("has", e.getValue()));
        }
        return new JSONObject(true).fluentPut("list", list);
    }

    private JSONObject coursesByDate(StubServer.Req r) {
        String date = day(r.p("date"));
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        } else if (date == null) {
            return fail("日期格式不正确");
        }
        JSONArray list = new JSONArray();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            if (l.getIntValue("status") != 0 || !l.getString("date").equals(date)) {
                continue;
            }
            JSONObject row = lessonRow(l);
            row.put("isSuspend", canSuspend(l) ? 1 : 0);
            JSONArray students = new JSONArray();
            for (JSONObject rec : Store.booked(l)) {
                students.add(recordRow(l, rec));
            }
            row.put("studentList", students);
            list.add(row);
        }
        return ok("查询成功", new JSONObject(true).fluentPut("list", list));
    }

    /** A lesson can be suspended from today on while no attendance has been taken. */
    private static boolean canSuspend(JSONObject l) {
        if (!Store.fromToday(l)) {
            return false;
        }
        for (JSONObject rec : Store.booked(l)) {
            if (rec.getIntValue("status") != 0) {
                return false;
            }
        }
        return true;
    }

    private JSONObject lessonRow(JSONObject l) {
        JSONObject row = new JSONObject(true);
        row.put("appointmentId", l.getLongValue("appointmentId"));
        row.put("subjectName", l.getString("subjectName"));
        row.put("subjectPhoto", s.subjectIcons.getString(l.getString("subjectName")));
        row.put("className", l.getString("className"));
        row.put("periodTime", Store.periodTime(l));
        row.put("shortPeriodTime", l.getString("startTime") + "-" + l.getString("endTime"));
        row.put("maxNum", String.valueOf(l.getIntValue("maxNum")));
        row.put("appointmentNum", String.valueOf(Store.booked(l).size()));
        return row;
    }

    private JSONObject recordRow(JSONObject l, JSONObject rec) {
        JSONObject st = s.student(rec.getLongValue("studentId"));
        JSONObject row = new JSONObject(true);
        row.put("courseRecordId", rec.getLongValue("courseRecordId"));
        row.put("studentId", rec.getLongValue("studentId"));
        row.put("studentName", st.getString("studentName"));
        row.put("studentPhoto", st.getString("studentPhoto"));
        row.put("sex", st.getString("sex"));
        row.put("studentSex", st.getString("sex"));
        row.put("mobile", st.getString("mobile"));
        row.put("className", l.getString("className"));
        row.put("subjectName", l.getString("subjectName"));
        row.put("status", rec.getIntValue("status"));
        // an unevaluated student has score "" (the app tells unscored students by "" or "0")
        row.put("studentScore", rec.containsKey("studentScore") ? rec.getString("studentScore") : "");
        row.put("studentEvaluationContent", rec.containsKey("studentEvaluationContent") ? rec.getString("studentEvaluationContent") : "");
        return row;
    }

    private JSONObject courseDetail(StubServer.Req r) {
        JSONObject l = s.lesson(r.p("appointmentId"));
        if (l == null) {
            return fail("课程不存在");
        }
        JSONObject d = lessonRow(l);
        List<JSONObject> booked = Store.booked(l);
        d.put("subjectId", subjectNo(l.getString("subjectName")));
        d.put("noAppointmentNum", String.valueOf(Math.max(0, l.getIntValue("maxNum") - booked.size())));
        d.put("cancelNum", String.valueOf(Store.records(l).size() - booked.size()));
        boolean finished = !booked.isEmpty();
        boolean toEvaluate = false;
        JSONArray list = new JSONArray();
        for (JSONObject rec : booked) {
            int st = rec.getIntValue("status");
            finished &= st == 2 || st == 3 || st == 6 || st == 7;
            toEvaluate |= st == 2 || st == 3;
            list.add(recordRow(l, rec));
        }
        d.put("isFinishAttendance", finished ? 1 : 0);
        d.put("isEvaluate", toEvaluate ? 1 : 0);
        d.put("list", list);
        return ok("查询成功", d);
    }

    /** Confirms a student's attendance: 2 arrived, 3 absent, 5 wait; only while it is unconfirmed. */
    private JSONObject attendance(StubServer.Req r) {
        JSONObject[] found = s.record(r.p("courseRecordId"));
        String status = r.p("status");
        if (found == null) {
            return fail("学员记录不存在");
        } else if (!status.matches("[235]")) {
            return fail("考勤状态不正确");
        }
        int now = found[1].getIntValue("status");
        if (now != 1 && now != 4 && now != 5) {
            return fail("该学员考勤无需确认");
        }
        found[1].put("status", Integer.parseInt(status));
        return ok("考勤确认成功", null);
    }

    private JSONObject evaluateMany(StubServer.Req r) {
        String[] ids = r.p("courseRecordIds").split(",");
        String[] scores = r.p("studentScores").split(",");
        String[] contents = r.p("studentEvaluationContents").split("!", -1);
        if (r.p("courseRecordIds").isEmpty() || ids.length != scores.length) {
            return fail("评价信息不完整");
        }
        for (String id : ids) {
            String error = evaluationError(id.trim());
            if (error != null) {
                return fail(error);
            }
        }
        for (String sc : scores) {
            if (scoreOf(sc) < 0) {
                return fail("评价分数不正确");
            }
        }
        for (int i = 0; i < ids.length; i++) {
            evaluate(s.record(ids[i].trim())[1], scores[i], i < contents.length ? contents[i] : "");
        }
        return ok("评价成功", null);
    }

    private JSONObject evaluateOne(StubServer.Req r) {
        String error = evaluationError(r.p("courseRecordId"));
        if (error == null && scoreOf(r.p("studentScore")) < 0) {
            error = "评价分数不正确";
        }
        if (error != null) {
            return fail(error);
        }
        evaluate(s.record(r.p("courseRecordId"))[1], r.p("studentScore"), r.p("studentEvaluationContent"));
        return ok("评价成功", null);
    }

    /** Only an arrived (2) or absent (3) student can be evaluated, once. */
    private String evaluationError(String courseRecordId) {
        JSONObject[] found = s.record(courseRecordId);
        if (found == null) {
            return "学员记录不存在";
        }
        int st = found[1].getIntValue("status");
        if (st == 6 || st == 7) {
            return "该学员已评价";
        }
        return st == 2 || st == 3 ? null : "请先确认学员考勤";
    }

    private static int scoreOf(String score) {
        int v = Store.parse(score, -1);
        return v > 10 ? -1 : v;
    }

    private static void evaluate(JSONObject rec, String score, String content) {
        rec.put("studentScore", String.valueOf(scoreOf(score)));
        rec.put("studentEvaluationContent", content.trim());
        rec.put("status", rec.getIntValue("status") == 2 ? 6 : 7);
    }

    private JSONObject findEvaluation(StubServer.Req r) {
        JSONObject[] found = s.record(r.p("courseRecordId"));
        if (found == null) {
            return fail("学员记录不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("courseRecordId", found[1].getLongValue("courseRecordId"));
        d.put("studentScore", found[1].getString("studentScore"));
        d.put("studentEvaluationContent", found[1].getString("studentEvaluationContent"));
        return ok("查询成功", d);
    }

    // ---- pending

    private JSONObject toClass(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            if (l.getIntValue("status") == 0 && !Store.ended(l)) {
                list.add(lessonRow(l));
            }
        }
        return ok("查询成功", new JSONObject(true).fluentPut("list", list));
    }

    private static boolean toConfirm(JSONObject rec) {
        int st = rec.getIntValue("status");
        return st == 1 || st == 4;
    }

    /** The last seven days up to today; has = 1 when attendance is waiting for confirmation. */
    private JSONObject toHandleDates(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        JSONArray list = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 6; i >= 0; i--) {
            String date = today.minusDays(i).toString();
            int has = 0;
            for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
                for (JSONObject rec : Store.records(l)) {
                    if (l.getIntValue("status") == 0 && l.getString("date").equals(date) && toConfirm(rec)) {
                        has = 1;
                    }
                }
            }
            list.add(new JSONObject(true).fluentPut("date", date).fluentPut("has", has));
        }
        return ok("查询成功", new JSONObject(true).fluentPut("list", list));
    }

    private JSONObject toHandle(StubServer.Req r) {
        String date = day(r.p("date"));
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        } else if (date == null) {
            return fail("日期格式不正确");
        }
        JSONArray list = new JSONArray();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            if (l.getIntValue("status") != 0 || !l.getString("date").equals(date)) {
                continue;
            }
            JSONArray sslist = new JSONArray();
            for (JSONObject rec : Store.records(l)) {
                if (toConfirm(rec)) {
                    sslist.add(recordRow(l, rec));
                }
            }
            if (!sslist.isEmpty()) {
                list.add(lessonRow(l).fluentPut("sslist", sslist));
            }
        }
        return ok("查询成功", new JSONObject(true).fluentPut("list", list));
    }

    /** status 1 suspends the lessons, 0 enables suspended ones again; all ids must qualify. */
    private JSONObject changeStatus(StubServer.Req r) {
        String status = r.p("status");
        if (!status.equals("0") && !status.equals("1")) {
            return fail("课程状态不正确");
        }
        if (r.p("appointmentIds").trim().isEmpty()) {
            return fail("请先勾选课程");
        }
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : r.p("appointmentIds").split(",")) {
            JSONObject l = s.lesson(id.trim());
            if (l == null) {
                return fail("课程不存在");
            }
            if (status.equals("1") && (l.getIntValue("status") != 0 || !canSuspend(l))) {
                return fail(l.getString("date") + " " + l.getString("subjectName") + "不能停课");
            }
            if (status.equals("0") && (l.getIntValue("status") != 1 || !Store.fromToday(l))) {
                return fail(l.getString("date") + " " + l.getString("subjectName") + "不能启用");
            }
            chosen.add(l);
        }
        for (JSONObject l : chosen) {
            l.put("status", Integer.parseInt(status));
        }
        return ok(status.equals("1") ? "停课成功" : "启用成功", null);
    }

    private JSONObject courseRecords(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        List<JSONObject> done = new ArrayList<>(), open = new ArrayList<>();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            if (l.getIntValue("status") != 0) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            for (JSONObject rec : Store.booked(l)) {
                names.append(names.length() == 0 ? "" : ",").append(s.student(rec.getLongValue("studentId")).getString("studentName"));
            }
            JSONObject row = lessonRow(l).fluentPut("studentStr", names.toString());
            if (Store.ended(l)) {
                done.add(0, row);
            } else {
                open.add(row);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("clist", Store.page(done, r.p("page"), r.p("rows")));
        d.put("ulist", Store.page(open, r.p("page"), r.p("rows")));
        return ok("查询成功", d);
    }

    private JSONObject cancelledCourses(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            if (l.getIntValue("status") == 1) {
                JSONObject row = lessonRow(l);
                row.put("appointmentId", l.getString("appointmentId"));
                row.put("isEnable", Store.fromToday(l) ? 1 : 0);
                rows.add(0, row);
            }
        }
        return ok("查询成功", new JSONObject(true).fluentPut("list", Store.page(rows, r.p("page"), r.p("rows"))));
    }

    // ---- students

    private List<JSONObject> studentsOf(String certNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : s.students) {
            if (st.getString("certNo").equals(certNo)) {
                out.add(st);
            }
        }
        return out;
    }

    /** Tab "" all, "2"/"3" students now in subject two/three, "-1" the others; or search by name. */
    private JSONObject students(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        String tab = r.p("tabFlag");
        String name = r.p("studentName").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject st : studentsOf(r.p("certNo"))) {
            String subject = subjectNo(st.getString("subjectName"));
            boolean inTab = tab.isEmpty() || tab.equals(subject) || (tab.equals("-1") && !subject.equals("2") && !subject.equals("3"));
            boolean named = st.getString("studentName").contains(name) || (!name.isEmpty() && st.getString("mobile").contains(name));
            if (inTab && named) {
                rows.add(studentRow(st));
            }
        }
        List<JSONObject> list = r.has("page") ? Store.page(rows, r.p("page"), r.p("rows")) : rows;
        return ok("查询成功", new JSONObject(true).fluentPut("list", list));
    }

    private JSONObject studentRow(JSONObject st) {
        int used = 0;
        for (JSONObject l : s.lessons) {
            for (JSONObject rec : Store.records(l)) {
                int status = rec.getIntValue("status");
                if (rec.getLongValue("studentId") == st.getLongValue("studentId") && (status == 2 || status == 6)) {
                    used++;
                }
            }
        }
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"studentId", "studentName", "sex", "mobile", "studentPhoto", "className", "subjectName"}) {
            row.put(k, st.get(k));
        }
        row.put("useCount", String.valueOf(used));
        row.put("allCount", String.valueOf(st.getIntValue("allCount")));
        return row;
    }

    private JSONObject studentDetail(StubServer.Req r) {
        JSONObject st = s.student(Store.parse(r.p("studentId"), -1));
        if (s.coach(r.p("certNo")) == null || st == null || !st.getString("certNo").equals(r.p("certNo"))) {
            return fail("学员不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : s.lessonsOf(r.p("certNo"))) {
            for (JSONObject rec : Store.records(l)) {
                if (l.getIntValue("status") == 0 && rec.getLongValue("studentId") == st.getLongValue("studentId")) {
                    JSONObject row = new JSONObject(true);
                    row.put("courseRecordId", rec.getLongValue("courseRecordId"));
                    row.put("appointmentId", l.getLongValue("appointmentId"));
                    row.put("date", l.getString("date"));
                    row.put("time", l.getString("startTime") + "-" + l.getString("endTime"));
                    row.put("subject", l.getString("subjectName"));
                    row.put("subjectName", l.getString("subjectName"));
                    row.put("status", String.valueOf(rec.getIntValue("status")));
                    rows.add(0, row);
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("subject", st.getString("subjectName"));
        d.put("list", Store.page(rows, r.p("page"), r.p("rows")));
        return ok("查询成功", d);
    }

    // ---- messages

    private List<JSONObject> messagesOf(String certNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.messages) {
            if (m.getString("certNo").equals(certNo)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return out;
    }

    private JSONObject newMsg(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        int unread = 0;
        for (JSONObject m : messagesOf(r.p("certNo"))) {
            unread |= m.getIntValue("isRead") == 0 ? 1 : 0;
        }
        return ok("查询成功", new JSONObject(true).fluentPut("isNewMsg", unread));
    }

    /** type 1 = system messages, 2 = driving-school messages; newest first, page by page. */
    private JSONObject messages(StubServer.Req r) {
        if (s.coach(r.p("certNo")) == null) {
            return fail("教练不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : messagesOf(r.p("certNo"))) {
            if (r.p("type").isEmpty() || m.getString("type").equals(r.p("type"))) {
                rows.add(messageRow(m));
            }
        }
        return ok("查询成功", Store.page(rows, r.p("page"), r.p("rows")));
    }

    private static JSONObject messageRow(JSONObject m) {
        JSONObject row = new JSONObject(true);
        row.put("msgId", m.getIntValue("msgId"));
        row.put("type", m.getIntValue("type"));
        row.put("msgType", m.getIntValue("msgType"));
        row.put("title", m.getString("title"));
        row.put("content", m.getString("content"));
        row.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(m.getLongValue("time"))));
        row.put("isRead", m.getIntValue("isRead"));
        row.put("appointmentId", m.containsKey("appointmentId") ? m.getString("appointmentId") : "");
        return row;
    }

    /** One message; reading it marks it read. */
    private JSONObject message(StubServer.Req r) {
        JSONObject m = Store.find(s.messages, "msgId", r.p("msgId"));
        if (m == null || (!r.p("certNo").isEmpty() && !m.getString("certNo").equals(r.p("certNo")))) {
            return fail("消息不存在");
        }
        m.put("isRead", 1);
        return ok("查询成功", messageRow(m));
    }

    // ---- me and settings

    private JSONObject coachInfo(StubServer.Req r) {
        JSONObject c = s.coach(r.p("certNo"));
        if (c == null) {
            return fail("教练不存在");
        }
        JSONObject d = coachData(c);
        for (String k : new String[]{"coachStar", "identity", "coachLabel", "present"}) {
            d.put(k, c.getString(k));
        }
        return ok("查询成功", d);
    }

    private JSONObject saveCoachInfo(StubServer.Req r) {
        JSONObject c = s.coach(r.p("certNo"));
        String present = r.p("present").trim();
        if (c == null) {
            return fail("教练不存在");
        } else if (present.isEmpty()) {
            return fail("请您填写简介");
        } else if (present.length() > 500) {
            return fail("简介不能超过500字");
        }
        c.put("present", present);
        return ok("保存成功", null);
    }

    private JSONObject changePassword(StubServer.Req r) {
        JSONObject c = s.coach(r.p("certNo"));
        if (c == null) {
            return fail("教练不存在");
        } else if (!r.p("oldPassword").equals(c.getString("password"))) {
            return fail("原密码不正确");
        }
        String error = passwordError(r.p("newPassword"));
        if (error != null) {
            return fail(error);
        }
        c.put("password", r.p("newPassword"));
        return ok("密码修改成功", null);
    }

    /** The new avatar comes as base64 text (imageCode) or as a file part; the reply names its path. */
    private JSONObject uploadImage(StubServer.Req r) {
        JSONObject c = s.coach(r.p("certNo"));
        if (c == null) {
            return fail("教练不存在");
        }
        byte[] data;
        String fileName = null;
        if (!r.uploads.isEmpty()) {
            data = r.uploads.get(0).data;
            fileName = r.uploads.get(0).fileName;
        } else {
            String code = r.p("imageCode").replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
            try {
                data = Base64.getDecoder().decode(code);
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
        }
        String ext = Media.extension(data, fileName);
        if (data.length == 0 || !(ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif"))) {
            return fail("图片格式不正确");
        }
        String path = s.saveFile("photo", data, fileName);
        c.put("photo", path);
        for (JSONObject u : s.users) {
            if (u.getString("account").equals(c.getString("certNo"))) {
                u.put("photo", path);
            }
        }
        return ok("头像上传成功", new JSONObject(true).fluentPut("photo", path));
    }

    private JSONObject changePhone(StubServer.Req r) {
        JSONObject c = s.coach(r.p("certNo"));
        String phone = r.p("phone").trim();
        if (c == null) {
            return fail("教练不存在");
        } else if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        } else if (s.coachByPhone(phone) != null && s.coachByPhone(phone) != c) {
            return fail("该手机号已被其他账号使用");
        } else if (!s.useCode(phone, r.p("msgCode").trim())) {
            return fail("验证码不正确");
        }
        c.put("phone", phone);
        return ok("手机号修改成功", null);
    }

    /** "科目二" -> "2". */
    private static String subjectNo(String subjectName) {
        int i = "一二三四".indexOf(subjectName.isEmpty() ? '?' : subjectName.charAt(subjectName.length() - 1));
        return i < 0 ? "" : String.valueOf(i + 1);
    }

    /** A date as yyyy-MM-dd (the app sends it padded; y-M-d is accepted too), or null. */
    static String day(String text) {
        String[] p = text.trim().split("-");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
