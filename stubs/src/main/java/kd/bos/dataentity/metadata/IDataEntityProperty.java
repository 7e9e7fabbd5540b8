/*
 * Stand-in for the platform's entity property metadata.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty {

    LocaleString getDisplayName();
}
