/*
 * Serializable model for one place returned by the locator API, with nested address, position,
 * service and contact parts. Lombok generates accessors, equals, hashCode and toString, and
 * Serializable lets a Place travel in an Intent extra.
 */
package com.garmerex.arc.pfa.locator.model;

import android.text.TextUtils;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class Place implements Serializable
{
	protected int id;
	protected String name;
	protected String country;
	protected int minor;
	protected int critical;
	protected String email;
	protected int timestamp;
	protected int status;
	protected String locale;
	/**
	 * Distance in whole meters; the view holder converts it to miles.
	 */
	protected int distance;

	protected Address address;
	protected Position position;
	protected Service service;
	protected Contact contact;

	@Data
	@ToString
	@EqualsAndHashCode
	public static class Address implements Serializable
	{
		protected Integer number;
		protected String road;
		protected String city;
		protected String county;
		protected String state;
		protected String zip;
		
		/**
		 * Overrides the Lombok toString to build a one-line postal address, skipping empty parts
		 * and never including zip. For number 12, road "High St" and city "Leeds" it gives "12
		 * High St, Leeds". trim drops the leading space when number is null.
		 */
		public String toString()
		{
			String string = "";
			if (number != null) string += number;
			if (!TextUtils.isEmpty(road)) string += " "+road;
			if (!TextUtils.isEmpty(city)) string += ", "+city;
			if (!TextUtils.isEmpty(county)) string += ", "+county;
			if (!TextUtils.isEmpty(state)) string += ", "+state;
			return string.trim();
		}
	}

	@Data
	@ToString
	@EqualsAndHashCode
	public static class Position implements Serializable
	{
		/**
		 * Coordinates are kept as strings, not numbers.
		 */
		protected String lat;
		protected String lng;
	}

	@Data
	@ToString
	@EqualsAndHashCode
	public static class Service implements Serializable
	{
		protected int id;
		protected String detail;
	}

	@Data
	@ToString
	@EqualsAndHashCode
	public static class Contact implements Serializable
	{
		protected String telephone;
		protected String web;
	}
}
