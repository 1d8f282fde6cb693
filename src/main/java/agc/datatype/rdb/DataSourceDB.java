/*
 * Database file over a DataSource: its resource name is the source's URL, and each getAccessor
 * call returns a new read-only accessor.
 */
package agc.datatype.rdb;

import com.lanlaren.pub.enterprize.Accessor;

public class DataSourceDB extends DatabaseFile {

    DataSource dataSource;
    
    public DataSourceDB(DataSource dataSource)
    {
        this.dataSource = dataSource;
        setResourceName(dataSource.getURL());
    }
    
    public Accessor getAccessor() {
        return new DataSourceAccessor(dataSource);
    }
}
