// Stand-in for the platform's integer property (an INT column).
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class IntegerProp extends DynamicProperty {
    public IntegerProp(String name, String column) {
        super(name, column);
    }
}
