package com.h.a.z.u;

/**
 * Payment listener of the sales purchase; reports as da does.
 */
class de extends da {
}
