/*
 * Lists the screen kinds with the class for each; ScreenAdapter reads these classes to choose
 * which type Gson builds.
 */
package com.qualaza.mmw.models.workflow.screen.types;

public enum ScreenTypeEnum {

	Question(QuestionScreen.class), Template(TemplateScreen.class), Preset(PresetScreen.class);

	private Class<?> clazz;

	ScreenTypeEnum(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Class<?> getScreenTypeClass() {
		return clazz;
	}
}
