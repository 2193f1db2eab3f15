/*
 * A plain holder for one published student demand: every field is text except the numeric id, and
 * each has a bare getter and setter with no checks, so null and empty values pass through
 * unchanged. FabuFragment fills it from its form and hands it to
 * StudentFabuFragment.publishDemand, calling the underscore-named setters as they stand.
 */
package com.ixtabex.xuelema.androidapp.entities;

/**
 * A demand a student publishes: subject, grade, what is asked, fee, the teacher's education, gender and age, the
 * service type, the class address and time.
 */
public class XuqiuEntity {
    /**
     * Boxed so it can stay null; FabuFragment never calls setId, so a demand built there carries
     * no id.
     */
    private Long id;
    private String course_name;
    private String grade_name;
    private String content;
    private String fee;
    private String education;
    /**
     * Gender, age and education hold the text of whichever choice view FabuFragment's chosen found
     * selected, not a code.
     */
    private String gender;
    private String age;
    private String service_type_txt;
    private String address;
    /**
     * Latitude and longitude as decimal text from CourseFragment.coordinate, for example "31.2"
     * and "121.5"; both are null when no place was picked, because the picker is what sets the tag
     * they are read from.
     */
    private String lat;
    private String lng;
    /**
     * Start and end times are "HH:mm" text from FabuFragment's time picker, such as "09:00"; a
     * time never picked keeps whatever text the view had.
     */
    private String start_time;
    private String end_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getService_type_txt() {
        return service_type_txt;
    }

    public void setService_type_txt(String service_type_txt) {
        this.service_type_txt = service_type_txt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
