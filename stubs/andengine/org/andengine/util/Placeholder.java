package org.andengine.util;
class Placeholder {}
