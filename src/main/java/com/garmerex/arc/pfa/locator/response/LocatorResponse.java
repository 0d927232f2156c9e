/*
 * Holds the places a locator request returned plus its connection details; Lombok's @Data
 * generates the accessors.
 */
package com.garmerex.arc.pfa.locator.response;

import com.garmerex.arc.pfa.locator.model.Place;

import java.util.ArrayList;

import lombok.Data;
import net.callumtaylor.asynchttp.obj.ConnectionInfo;

@Data
public class LocatorResponse
{
	protected ArrayList<Place> places;
	protected ConnectionInfo connectionInfo;
}
