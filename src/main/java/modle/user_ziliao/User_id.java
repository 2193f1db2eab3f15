/*
 * Holds the signed-in user's session in static fields and, as the Application, loads the subject
 * and grade catalogues once at start. onCreate sets the singleton, starts Fresco and parses
 * subjects.json through the private Subjects and Group shapes, and the static getters then serve
 * any screen. setUser fills the session from a server map, and the instance setters change one
 * field each. Although they are instance methods, each setter writes the shared static field, so
 * every reader sees the change.
 */
package modle.user_ziliao;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.ixtabex.xuelema.androidapp.entities.GradeEntity;
import com.ixtabex.xuelema.androidapp.entities.SubjectEntity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Application and the session of the signed-in user. At start it loads the subject and grade lists from
 * assets/subjects.json.
 */
public class User_id extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null if called before the Application is
     * created.
     */
    private static User_id instance;
    private static String uid;
    private static String role;
    private static String nickName;
    private static String username;
    private static String imageUrl = "";
    private static String signature = "";
    private static String city = "";
    private static String level = "0";
    private static double learn_auth;
    /**
     * Parallel to lists: the name at index i goes with the subject list at index i, because the
     * loop in onCreate adds both in step.
     */
    private static final List<String> subjectEntities = new ArrayList<>();
    private static final List<List<SubjectEntity>> lists = new ArrayList<>();
    private static List<GradeEntity> teacherGrades = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // Gson fills Subjects by field name: a groups array of name and subjects, plus grades. A
        // read failure is rethrown as IllegalStateException, so the app does not start without the
        // file.
        try (Reader reader = new InputStreamReader(getAssets().open("subjects.json"), "UTF-8")) {
            Subjects subjects = new Gson().fromJson(reader, Subjects.class);
            // Clearing first keeps a second onCreate from doubling the static lists.
            subjectEntities.clear();
            lists.clear();
            for (Group group : subjects.groups) {
                subjectEntities.add(group.name);
                lists.add(group.subjects);
            }
            // This replaces the list object instead of filling it, so a list taken earlier from
            // getTeacherGrades keeps its old entries.
            teacherGrades = subjects.grades;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static User_id getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Takes the user's data as the server gives it (login, profile changes). */
    public void setUser(Map<String, Object> user) {
        // Each value is joined to an empty string, so a missing key gives the text "null" rather
        // than null. If learn_auth is missing that way, parseDouble throws NumberFormatException
        // after the earlier fields are already set. username is not touched here.
        uid = "" + user.get("user_id");
        role = "" + user.get("role");
        nickName = "" + user.get("nickname");
        imageUrl = "" + user.get("headimg");
        signature = "" + user.get("signature");
        city = "" + user.get("city");
        level = "" + user.get("level");
        learn_auth = Double.parseDouble("" + user.get("learn_auth"));
    }

    public static String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        User_id.uid = uid;
    }

    public static String getRole() {
        return role;
    }

    public void setRole(String role) {
        User_id.role = role;
    }

    public static String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        User_id.nickName = nickName;
    }

    public static String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        User_id.username = username;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    public static String getSignature() {
        return signature;
    }

    public static String getCity() {
        return city;
    }

    public static String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        User_id.level = level;
    }

    public static double getLearn_auth() {
        return learn_auth;
    }

    public static List<String> getSubjectEntities() {
        return subjectEntities;
    }

    public static List<List<SubjectEntity>> getLists() {
        return lists;
    }

    public static List<GradeEntity> getTeacherGrades() {
        return teacherGrades;
    }

    private static class Subjects {
        List<Group> groups;
        List<GradeEntity> grades;
    }

    private static class Group {
        String name;
        List<SubjectEntity> subjects;
    }
}
