/*
 * Lombok data holder for a permission request code, the requested permissions and their grant
 * results.
 */
package com.garmerex.arc.lib.event;

import lombok.Data;

@Data
public class PermissionEvent {

    protected int requestCode;
    protected String[] permissions;
    protected int[] grantResults;
}
