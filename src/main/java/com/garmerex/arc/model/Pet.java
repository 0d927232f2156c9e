/*
 * Holds a pet record with an integer id and string details, plus constant key names and integer
 * column positions. Lombok generates accessors, equality, hashing and toString from the fields.
 */
package com.garmerex.arc.model;

import com.garmerex.arc.model.base.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Pet extends Model
{
	public static final String DB_KEY_ID = "id";
	public static final String DB_KEY_IMAGE = "image";
	public static final String DB_KEY_NAME = "name";
	public static final String DB_KEY_AGE = "age";
	public static final String DB_KEY_WEIGHT = "weight";
	public static final String DB_KEY_TAG = "tag";
	public static final String DB_KEY_HEART_RATE = "heart_rate";
	public static final String DB_KEY_VET_NUMBER = "vet_number";
	public static final String DB_KEY_MEDICATION = "medication";
	public static final String DB_KEY_NOTES = "notes";
	public static final String DB_KEY_TIPS = "tips";

	/**
	 * These positions follow a different order from the DB_KEY_ constants: name is column 1 and
	 * image is column 2.
	 */
	public static final int DB_COLUMN_ID = 0;
	public static final int DB_COLUMN_NAME = 1;
	public static final int DB_COLUMN_IMAGE = 2;
	public static final int DB_COLUMN_TAG = 3;
	public static final int DB_COLUMN_WEIGHT = 4;
	public static final int DB_COLUMN_AGE = 5;
	public static final int DB_COLUMN_HEART_RATE = 6;
	public static final int DB_COLUMN_TIPS = 7;
	public static final int DB_COLUMN_NOTES = 8;
	public static final int DB_COLUMN_VET_NUMBER = 9;
	public static final int DB_COLUMN_MEDICATION = 10;

	/**
	 * The id starts at -1 and every string starts empty rather than null, so a new Pet returns no
	 * nulls from its getters until a setter stores one.
	 */
	@Getter @Setter private int id = -1;
	@Getter @Setter private String image = "";
	@Getter @Setter private String name = "";
	@Getter @Setter private String age = "";
	@Getter @Setter private String weight = "";
	@Getter @Setter private String tag = "";
	@Getter @Setter private String heartRate = "";
	@Getter @Setter private String vetNumber = "";
	@Getter @Setter private String medicationNotes = "";
	@Getter @Setter private String notes = "";
	@Getter @Setter private String tips = "";
}
