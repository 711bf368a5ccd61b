/*
 * Holds route settings mapped from XML attributes by Simple XML. route_entry_style and
 * force_branch are required, while limit_rule may be absent and then stays null. isForceBranch
 * upper-cases forceBranch, so any letter case of "true" enables it, but the field must be non-null
 * first.
 */
package com.qualaza.mmw.models.features;

import org.simpleframework.xml.Attribute;

public class RouteSettings {

    @Attribute(name = "route_entry_style")
    private String routeEntryStyle;

    @Attribute(name = "limit_rule", required = false)
    private String limitRule;

    @Attribute(name = "force_branch")
    private String forceBranch;

    public RouteSettings(){}

    public RouteSettings(String routeEntryStyle, String limitRule, String forceBranch) {
        this.routeEntryStyle = routeEntryStyle;
        this.limitRule = limitRule;
        this.forceBranch = forceBranch;
    }

    public String getRouteEntryStyle() {
        return routeEntryStyle;
    }

    public void setRouteEntryStyle(String routeEntryStyle) {
        this.routeEntryStyle = routeEntryStyle;
    }

    public String getLimitRule() {
        return limitRule;
    }

    public void setLimitRule(String limitRule) {
        this.limitRule = limitRule;
    }

    public String getForceBranch() {
        return forceBranch;
    }

    public void setForceBranch(String forceBranch) {
        this.forceBranch = forceBranch;
    }

    public  Boolean isForceBranch(){
        return forceBranch.toUpperCase().equals("TRUE");
    }
}
