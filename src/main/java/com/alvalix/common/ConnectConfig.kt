package com.alvalix.common

/**
 * What an adapter's connect takes; each adapter reads the config type it knows (ParticleConnectConfig
 * for the auth adapter) and ignores others.
 */
interface ConnectConfig
