package com.pritania.config;

/**
 * App flavours the shared code tells apart.
 */
public enum APP {
    Course
}
