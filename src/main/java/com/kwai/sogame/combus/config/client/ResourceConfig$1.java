package com.kwai.sogame.combus.config.client;

/**
 * Has no fields or methods, so it carries no state or behaviour.
 */
class ResourceConfig$1{}
