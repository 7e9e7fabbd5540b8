/*
 * Stand-in for the platform's form data model, handed in by the host.
 */
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String name);
}
