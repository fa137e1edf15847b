/*
 * Plain holder for one chat emoji's character, id, face name and FaceType. Nothing is parsed here,
 * so every field stays null or 0 until its setter runs.
 */
package com.obsalio.ysgd.bean;

public class ChatEmoji {
	
	private String character;
	private int id;
	private String faceName;
	private FaceType faceType;
	
	/**
	 * The only two values faceType can take besides null.
	 */
	public static enum FaceType{
		State,
		Dynamic;
	}

	public String getCharacter() {
		return character;
	}

	public String getFaceName() {
		return faceName;
	}

	public FaceType getFaceType() {
		return faceType;
	}

	public int getId() {
		return id;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public void setFaceType(FaceType faceType) {
		this.faceType = faceType;
	}

	public void setId(int id) {
		this.id = id;
	}
	 
}
