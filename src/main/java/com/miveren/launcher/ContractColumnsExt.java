/*
 * Declares no members of its own; it carries the favorites column names of ContractColumns.
 */
package com.miveren.launcher;

interface ContractColumnsExt extends ContractColumns
{
}
