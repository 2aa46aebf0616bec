/*
 * Empty open base type that each result class here extends; it also bounds the callback type.
 */
package com.vellenor.adapter.service

open class PhantomOutput {
}
