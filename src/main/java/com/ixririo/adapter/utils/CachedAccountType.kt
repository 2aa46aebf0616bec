/*
 * Gson type token letting loadAccounts deserialize each JSON entry into CachedAccount.
 */
package com.ixririo.adapter.utils

import com.google.gson.reflect.TypeToken

class CachedAccountType : TypeToken<CachedAccount>()
