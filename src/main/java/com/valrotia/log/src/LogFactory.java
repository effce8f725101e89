/*
 * Abstract base for log factories that persist entries through a file factory; the entity type
 * must both convert to a string form and supply a message.
 */
package com.valrotia.log.src;

import com.valrotia.file.src.IConverter;
import com.valrotia.file.src.IFileFactory;

public abstract class LogFactory<T extends IConverter & ILogEntity> implements ILogFactory<T> {

    protected IFileFactory<T> fileFactory;

    public LogFactory(IFileFactory<T> fileFactory) {
        this.fileFactory = fileFactory;
    }

    protected void save(T data){
        // A null file factory makes saving a no-op; otherwise the entry goes to saveAsync with
        // null as its second argument.
        if(fileFactory == null) return;
        fileFactory.saveAsync(data, null);
    }

    public IFileFactory<T> getFileFactory() {
        return fileFactory;
    }
}
