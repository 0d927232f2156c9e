/*
 * Serializable paging state recording whether more results exist, the page index and the queried
 * coordinate, with a Lombok constructor taking them in field order.
 */
package com.garmerex.arc.pfa.locator.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class PlaceMeta implements Serializable
{
	protected boolean more;
	protected int page;
	protected float lat;
	protected float lng;
}
