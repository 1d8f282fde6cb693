package com.lanlaren.apputil.generic;

/**
 *  This interface avoids specify parameterized processor unit.
 *  This interface is assumed to be used in the case where
 *  the output is an edited content of the input value.
 */
public
interface EditorUnit extends ProcessorUnit
{
}
