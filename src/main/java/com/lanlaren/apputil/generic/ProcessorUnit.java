package com.lanlaren.apputil.generic;

/**
 * ProcessorUnit is a unit that is both a data source and a data destination.
 */
public interface ProcessorUnit extends SourceUnit, DestinationUnit {
}
