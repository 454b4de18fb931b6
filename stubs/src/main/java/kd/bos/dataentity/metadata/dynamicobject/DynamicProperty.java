// Stand-in for the platform's plain entity property: property p is column fp of the entity's table.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {
    private final String name;
    private final String column;

    public DynamicProperty(String name, String column) {
        this.name = name;
        this.column = column;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getColumn() {
        return column;
    }
}
