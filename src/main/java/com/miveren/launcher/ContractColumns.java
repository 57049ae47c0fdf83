package com.miveren.launcher;

import android.provider.BaseColumns;

/**
 * Inherits only the BaseColumns constants.
 */
interface ContractColumns extends BaseColumns
{
}
