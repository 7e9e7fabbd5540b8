/*
 * Stand-in for the platform's list form plug-in base class.
 */
package kd.hr.hbp.formplugin.web;

public class HRDataBaseList {
}
