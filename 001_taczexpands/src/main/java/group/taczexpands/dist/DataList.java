/*
 * Element that holds a list of child elements. The constructor takes a list of any Element subtype
 * and stores that same list through an unchecked cast.
 */
package group.taczexpands.dist;

import java.util.List;

public final class DataList extends Element
{
    private final List<Element> _dataList;
    
    public final List<Element> getDataList() {
        return this._dataList;
    }
    
    public DataList(final List<? extends Element> _dataList) {
        this._dataList = (List<Element>)_dataList;
    }
}
