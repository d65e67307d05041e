/*
 * Holds the logged-in member's profile with every field as text, plus a getter and a setter for
 * each so the profile can be filled from a reply and edited. It is Serializable, so the whole
 * object can be passed or stored in one piece.
 */
package com.welratec.yourong.bean;

import java.io.Serializable;

/**
 * The logged-in member, as the server's login reply gives it.
 */
public class User implements Serializable {

	/**
	 * A fixed version for Java serialization. Fields added later still let older serialized copies
	 * load, with the new fields left at null.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String realname;
	private String score;
	private String image;
	private String sex;
	private String birth;
	private String email;
	private String edu;
	private String job;
	private String salary;
	private String interest;
	private String events;
	private String address;
	private String photocard;

	public String getId() {
		return id;
	}

	/**
	 * The daos send this id as uid or id on member requests, so it must be set before any of them
	 * runs.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getScore() {
		return score;
	}

	/**
	 * CheckInDao calls this with the score from a check-in reply, so the shared user shows the new
	 * total without reloading the profile.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getEvents() {
		return events;
	}

	public void setEvents(String events) {
		this.events = events;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhotocard() {
		return photocard;
	}

	public void setPhotocard(String photocard) {
		this.photocard = photocard;
	}
}
