package com.ixririo.adapter
